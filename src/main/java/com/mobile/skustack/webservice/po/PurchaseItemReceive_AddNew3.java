/*
 * Sends a purchase-order receive request to the web service, in either single-product (Normal) or
 * Bulk mode, and applies the returned receive records to local state and the screen. The
 * constructor picks the SOAP method from the ReceivingMode extra and cancels the task when that
 * extra is missing. doInBackground unpacks mode-specific positional arguments before the base call
 * runs. parseResponse then updates product quantities, records receives on the POReceiveActivity,
 * adds or deletes serials, prints labels, moves lots and may hand off to a cross-dock pick. It
 * also shares state through the POReceiveInstance and FindPurchaseOrdersInstance singletons, while
 * the fault handlers add receive-specific hints before deferring to the base handling.
 */
package com.mobile.skustack.webservice.po;

import android.content.Context;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.mobile.skustack.APITask;
import com.mobile.skustack.AppSettings;
import com.mobile.skustack.R;
import com.mobile.skustack.activities.IProgressQtyListActivity;
import com.mobile.skustack.activities.ManageSerialActivity;
import com.mobile.skustack.activities.POReceiveActivity;
import com.mobile.skustack.activities.singletons.FindPurchaseOrdersInstance;
import com.mobile.skustack.activities.singletons.POReceiveInstance;
import com.mobile.skustack.dialogs.material.MaterialDialogManager;
import com.mobile.skustack.dialogs.singletons.ProductProgressQtyDialogInstance;
import com.mobile.skustack.enums.ReceivingMode;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.interfaces.IProductsListActivity;
import com.mobile.skustack.interfaces.ISwipeMenuListViewActivity;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.manager.PrinterManager;
import com.mobile.skustack.models.LotExpiry;
import com.mobile.skustack.models.barcode2d.ProductCasePack;
import com.mobile.skustack.models.po.PurchaseItemReceive;
import com.mobile.skustack.models.po.PurchaseItemReceiveSerial;
import com.mobile.skustack.models.po.PurchaseOrderInfoSummary;
import com.mobile.skustack.models.po.PurchaseOrderProduct;
import com.mobile.skustack.models.po.WarehouseLot;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.ListViewUtils;
import com.mobile.skustack.utils.SoapUtils;
import com.mobile.skustack.utils.ValueParser;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;

/**
 * Holds the request arguments unpacked in doInBackground so that parseResponse, which runs later,
 * can match the response back to the products that were sent.
 */
public class PurchaseItemReceive_AddNew3 extends WebService {

    /**
     * Set only in Normal mode from the first task argument; parseResponse dereferences it in
     * Normal mode without a null check.
     */
    private PurchaseOrderProduct product;
    /**
     * Normal mode's second argument; parseResponse reads its length whenever the product requires
     * serial scan, so it must be non-null in that case.
     */
    private String[] serialNumbers;
    /**
     * Third argument in Normal mode and second in Bulk mode; used for the bin suggestion and the
     * received-into-bin prefill.
     */
    private String binName;
    /**
     * At most one of this field and manageSerialActivity is set, depending on the context type;
     * both stay null for any other context.
     */
    private POReceiveActivity poReceiveActivity;
    private ManageSerialActivity manageSerialActivity;
    /**
     * Null when the extra is absent, which makes the constructor cancel the task.
     */
    private ReceivingMode receivingMode;
    /**
     * Starts as an empty set so the size logging in parseResponse also works in Normal mode; Bulk
     * mode replaces it with the caller's set.
     */
    private Set<PurchaseOrderProduct> pendingProgressProducts = new HashSet<>();

    /**
     * Static, so one flag is shared by every instance; it is set in onCancelled and nothing here
     * resets it.
     */
    public static boolean wasCancelled;

    /**
     * With empty extras there is no ReceivingMode, so the Single method name is chosen but the
     * main constructor then cancels the task.
     */
    public PurchaseItemReceive_AddNew3(final Context context, final Map<String, Object> params) {
        this(context, params, new HashMap<>());
    }

    public PurchaseItemReceive_AddNew3(final Context context, final Map<String, Object> params, final Map<String, Object> extras) {
        // Bulk is chosen only when the key exists and its value is exactly ReceivingMode.Bulk;
        // Normal, any other value or a missing key all select the Single method.
        this(context, ((extras.containsKey("ReceivingMode")) && (extras.get("ReceivingMode") == ReceivingMode.Bulk)) ? "PurchaseItemReceive_AddNew_Bulk" : "PurchaseItemReceive_AddNew_Single", params, extras);
    }

    public PurchaseItemReceive_AddNew3(final Context context, final String methodName, final Map<String, Object> params, final Map<String, Object> extras) {
        super(context, methodName, params, extras);

        // retrieve the CallType value we will use to determine the response
        this.callType = extras.containsKey("CallType")
                ? ((APITask.CallType) extras.get("CallType"))
                : APITask.CallType.Initial;

        // The context decides which activity later receives the serial and receive callbacks.
        if (getContext() instanceof POReceiveActivity)
        {
            poReceiveActivity = morphContextToPOReceiveActivity();
        }

        else if (getContext() instanceof ManageSerialActivity)
        {
            manageSerialActivity = morphContextToManageSerialActivity();
        }

        // get the ReceivingMode value, which represents
        // normal receiving mode or bulk receiving mode
        this.receivingMode = extras.containsKey("ReceivingMode") ? (ReceivingMode) extras.get("ReceivingMode") : null;
        // The task is cancelled, but construction still completes, so the caller gets an instance
        // that will not run.
        if(receivingMode == null)
        {
            cancel(true);
            dismissLoadingDialog();
            ToastMaker.genericErrorCheckLogFiles(context.getString(R.string.receiving_mode_not_found));
            Trace.logErrorWithMethodName(
                    this.getContext(),
                    "Could not find the receiving mode. this.receivingMode == null. it should have been passed into the WebService extras", new Object(){}
            );
        }
    }

    @Override
    protected void onPreExecute()
    {
        // The loading dialog cannot be dismissed by touching outside it or by the back key, which
        // keeps the user on screen until the response is handled.
        super.onPreExecute();
        initLoadingDialog(getContext().getString(R.string.receiving_product));
        MaterialDialogManager.indeterminateProgressDialog.setCanceledOnTouchOutside(false);
        MaterialDialogManager.indeterminateProgressDialog.setCancelable(false);

    }

    @Override
    protected Object doInBackground(Object... objects) {

        // Normal mode expects at least three arguments (product, serial array, bin name), because
        // indexes 0 to 2 are read unconditionally; an argument of the wrong type leaves its field
        // unchanged rather than failing.
        if (this.receivingMode == ReceivingMode.Normal) {
            if (objects[0] instanceof PurchaseOrderProduct) this.product = (PurchaseOrderProduct) objects[0];
            if (objects[1] instanceof String[]) this.serialNumbers = (String[]) objects[1];
            if (objects[2] instanceof String) this.binName = (String) objects[2];
        }

        else if (this.receivingMode == ReceivingMode.Bulk) {
            // Bulk mode expects the products set followed by the bin name; the cast is unchecked,
            // so the set's elements are only assumed to be PurchaseOrderProduct.
            if (objects[0] instanceof Set) {
                this.pendingProgressProducts = (Set<PurchaseOrderProduct>) objects[0];
                ConsoleLogger.infoConsole(getClass(), "pendingProgressProducts.size(): " + pendingProgressProducts.size());
            }
            if (objects[1] instanceof String) this.binName = (String) objects[1];
        }

        // The base call receives the same positional arguments that were unpacked above.
        return super.doInBackground(objects);
    }

    @Override
    protected void parseResponse(final Object result) {

        ConsoleLogger.infoConsole(getClass(), "pendingProgressProducts.size(): " + pendingProgressProducts.size());

        // Any result that is not a SoapObject is ignored, with no message shown.
        if (!( result instanceof SoapObject )) return;

        SoapObject soapObject = (SoapObject) result;

        int count = soapObject.getPropertyCount();

        ConsoleLogger.infoConsole(getClass(), "count: " + count);

        if (count > 0)
        {
            // initialize the totalReceived value
            // this is the value that will eventually be
            // passed into the updatePreviousFindMoreListActivity method
            // this is to update the progress bar of any
            // purchase orders that were initiated from FindPurchaseOrders list view
            int totalReceived = 0;

            // clear cached lot for dropdown
            ProductProgressQtyDialogInstance.clear();
            // clear focused lot
            POReceiveInstance.getInstance().setCurrentFocusedLot(null);

            // sb becomes the toast text and sb2 the logged text; in Normal mode they hold the same
            // sentence, while in Bulk mode sb is a fixed summary and sb2 collects one line per
            // product.
            StringBuilder sb = new StringBuilder();
            StringBuilder sb2 = new StringBuilder();

            if (this.receivingMode == ReceivingMode.Normal)
            {
                // only retrieve the first PurchaseItemReceive object
                final SoapObject pirSOAP = (SoapObject) soapObject.getProperty(0);

                if (pirSOAP != null)
                {
                    // Stays 0 when QtyReceived is missing or fails to parse, in which case the
                    // product is not updated, but the receive record is still built and added
                    // below.
                    int qtyReceived = 0;

                    if (pirSOAP.hasProperty("QtyReceived"))
                    {
                        try
                        {
                            // Example: QtyReceived "3" adds 3 to the product, sets totalReceived
                            // to 3 and builds "Successfully received 3 units of Product X."; any
                            // exception here is logged and the remaining steps in this block are
                            // skipped.
                            qtyReceived = ValueParser.parseInt(pirSOAP.getPropertyAsString("QtyReceived"));
                            // update the cached purchase item so it catches up with the values that were returned
                            this.product.incrementQtyReceived(qtyReceived);
                            // update totalReceived
                            totalReceived += qtyReceived;
                            this.product.addBinSuggestionIfRequired(binName, qtyReceived);
                            // build response string
                            sb.append("Successfully received ").append(qtyReceived).append(" units");
                            // With an empty SKU, the message stops after "units" with no product
                            // part.
                            if (!product.getSku().isEmpty())
                            {
                                sb.append(" of Product ").append(product.getSku()).append(".");
                            }
                            sb2.append(sb);
                        }

                        catch (Exception e) { Trace.printStackTrace(getClass(), e); }
                    }
                    // Scrolling runs even when the quantity could not be read.
                    scrollListViewToProduct(this.product);

                    // this created a PurchaseItemReceive object locally from the data that was parsed
                    // from the SOAP object that was returned
                    final PurchaseItemReceive pir = new PurchaseItemReceive();
                    // The local receive model is read from the same SOAP record as the quantity
                    // above.
                    pir.convertFromSOAP(pirSOAP);


                    // add the PurchaseItemReceive model locally

                    if (this.poReceiveActivity != null)
                    {
                        // The activity's total uses the value parsed from QtyReceived, while the
                        // serial, printing and cross-dock steps below use the model's own
                        // getQtyReceived.
                        this.poReceiveActivity.incrementTotalReceivedCount(qtyReceived);
                        this.poReceiveActivity.addPurchaseItemReceive(pir);
                    }

                    // The sign of this value selects the direction: positive adds serials and
                    // prints, negative deletes serials, and zero does neither.
                    final int qtyReceivedForAddItemReceive = pir.getQtyReceived();

                    // if this purchase item uses serial scan
                    // call purchase_item_receive_add_serial or purchase_item_receive_delete_serial on webservice
                    if (this.product.isRequireSerialScan() && serialNumbers.length > 0)
                    {
                        // if we are here, then we know that this product uses serial scan
                        // and we can assume that at least 1 serial scan has been received locally
                        // by the PO Receive Activity 'get' the data we need to make the PurchaseItemReceiveSerial objects
                        final int purchaseID = pir.getPurchaseID();
                        final int purchaseItemReceiveID = pir.getPurchaseItemReceiveID();
                        final int warehouseID = pir.getWarehouseID();
                        final int binID = pir.getLocationBinID();

                        if(qtyReceivedForAddItemReceive > 0)
                        {
                            // qtyReceivedForAddItemReceive > 0 indicates we are receiving and adding in serials
                            // qtyRetrievedForAddItemReceive < 0 indicates we are un-receiving and deleting serials

                            if (purchaseItemReceiveID > -1)
                            {

                                // One serial record is built per scanned serial, each carrying the
                                // same receive, purchase, warehouse and bin IDs from the response.
                                final LinkedList<PurchaseItemReceiveSerial> pirSerials = new LinkedList<>();
                                for (final String serial : serialNumbers)
                                {
                                    final PurchaseItemReceiveSerial purchaseItemReceiveSerial = new PurchaseItemReceiveSerial(purchaseItemReceiveID, this.product.getSku(), serial);
                                    purchaseItemReceiveSerial.setPurchaseID(purchaseID);
                                    purchaseItemReceiveSerial.setWarehouseID(warehouseID);
                                    purchaseItemReceiveSerial.setBinID(binID);
                                    pirSerials.add(purchaseItemReceiveSerial);
                                }

                                ConsoleLogger.infoConsole(getClass(), pirSerials.toString());

                                // call the purchaseItemReceiveAddSerialsMultiple method in this.poReceiveActivity
                                // and pass in pirSerials as an argument
                                if (this.poReceiveActivity != null)
                                {
                                    // POReceiveActivity is preferred, so ManageSerialActivity is
                                    // used only when the context was not a POReceiveActivity.
                                    this.poReceiveActivity.purchaseItemReceiveAddSerialsMultiple(pirSerials);
                                }
                                else if (this.manageSerialActivity != null)
                                {
                                    this.manageSerialActivity.purchaseItemReceiveAddSerialsMultiple(pirSerials);
                                }
                                else
                                {
                                    Trace.logError(
                                            this.getContext(),
                                            "Could not make call to this.poReceiveActivity.purchaseItemReceiveAddSerialsMultiple(purchaseItemReceiveSerials) " +
                                            "b/c poReceiveActivity == null. We should be initializing poReceiveActivity in constructor. "
                                    );
                                }

                            }
                        }

                        else if(qtyReceivedForAddItemReceive<0)
                        {
                            // An un-receive deletes the serials through a separate web-service
                            // call that is keyed by SKU, purchase and bin.
                            WebServiceCaller.purchaseItemDeleteSerials(getContext(), this.product.getSku(), purchaseID, binID, serialNumbers);
                        }
                    }

                    LotExpiry lotExpiry = null;
                    if (extras.containsKey("LotExpiry"))
                    {
                        // The caller may pass a lot and expiry in the extras; without it, no lot
                        // labels or lot updates happen.
                        lotExpiry = (LotExpiry) extras.get("LotExpiry");
                    }


                    // auto print product labels on receive if that preference is set
                    if(qtyReceivedForAddItemReceive>0)
                    {
                        if (AppSettings.isDefaultAutoPrintLabelsOnReceivePO())
                        {

                            // The label's expiration stays empty unless both the print-expiration
                            // setting is on and a lot was supplied.
                            String expirationDate = "";
                            if (AppSettings.isDefaultPrintExpirationDatesOnAutoPrintLabelsPo())
                            {
                                if (lotExpiry != null)
                                    expirationDate = lotExpiry.getExpiryDate().toString();
                            }

                            // The count of labels equals the quantity received, such as 5 labels
                            // for 5 units.
                            printLabels(this.product, qtyReceivedForAddItemReceive, expirationDate);
                        }

                        if(AppSettings.prefillPreviousReceivedIntoBin())
                        {
                            // Remembers the bin per SKU so a later receive of the same SKU can
                            // prefill it.
                            POReceiveInstance.getInstance().addReceivedIntoBinForSKU(this.product.getSku(), this.binName);
                        }
                    }

                    // auto print lot number labels if this PurchaseItemReceive was received with a lot number
                    if(lotExpiry!=null && lotExpiry.getLotNumber() != null)
                    {

                        // update the lot so more units are assigned to it
                        for(final WarehouseLot lot : POReceiveInstance.getInstance().getLots())
                        {
                            // Lot numbers are matched case-insensitively, and the lot's total
                            // grows by totalReceived, the value parsed from QtyReceived.
                            if(lot.getLotNumber().equalsIgnoreCase(lotExpiry.getLotNumber()))
                            {
                                lot.setTotalUnitsReceived(lot.getTotalUnitsReceived() + totalReceived);
                                // remove the lot object from the currently existing lots at its current position
                                for(final WarehouseLot l : POReceiveInstance.getInstance().getLotsReceivedForPO())
                                {
                                    if(lot.equals(l))
                                    {
                                        POReceiveInstance.getInstance().getLotsReceivedForPO().remove(l);
                                        break;
                                    }
                                }

                                // put this lot at the top of the list
                                POReceiveInstance.getInstance().getLotsReceivedForPO().add(0, lot);
                                // Only the first matching lot is updated.
                                break;
                            }
                        }

                        // The lot label prints whether or not a matching lot was found in the
                        // cached list.
                        printLotNumberLabel(this.product, lotExpiry, pir);
                    }

                    // if a cross dock picklist is set, each item received on the PO
                    // should be picked into that picklist
                    if (POReceiveInstance.getInstance().getPickListIDForCrossDock() > 0 && qtyReceivedForAddItemReceive>0)
                    {
                        Trace.logResponseSuccess(this.getContext(), sb2.toString());
                        ToastMaker.success(this.getContext(), sb.toString());
                        updatePreviousFindMoreListActivity(totalReceived);

                        final Map<String, Object> extraValues = new HashMap<>();
                        extraValues.put("PickListProduct", this.product);
                        extraValues.put("Serials", this.serialNumbers);

                        // The loading dialog is dismissed before the follow-up call starts.
                        dismissLoadingDialog();
                        // The bin passed here comes from the "BinName" extra, not from the binName
                        // argument field.
                        WebServiceCaller.autoPickForCrossDock(
                                getContext(),
                                this.product.getSku(),
                                pir.getPurchaseItemID(),
                                totalReceived,
                                POReceiveInstance.getInstance().getPickListIDForCrossDock(),
                                getStringExtra("BinName"),
                                CurrentUser.getInstance().getPickBinName(),
                                lotExpiry,
                                extraValues
                        );

                        return;
                    }
                }
            }

            else if (this.receivingMode == ReceivingMode.Bulk)
            {
                // In Bulk mode the toast shows only this fixed summary, and the per-product detail
                // goes to the log.
                sb.append("Bulk receive success");

                // process every PurchaseItemReceive
                for (int i=0; i<count; i++)
                {
                    final SoapObject pirSOAP = (SoapObject) soapObject.getProperty(i);
                    if (pirSOAP != null)
                    {
                        ConsoleLogger.infoConsole(getClass(), "pirSOAP != null");

                        final PurchaseItemReceive pir = new PurchaseItemReceive();
                        pir.convertFromSOAP(pirSOAP);

                        if (pirSOAP.hasProperty("QtyReceived"))
                        {
                            ConsoleLogger.infoConsole(getClass(), "pirSOAP.hasProperty(\"QtyReceived\")");

                            try
                            {
                                // Integer.MIN_VALUE is the default used to detect a failed parse;
                                // such a record is skipped, including the activity update below.
                                int qtyToReceive = SoapUtils.getPropertyAsInteger(pirSOAP, "QtyReceived", Integer.MIN_VALUE);
                                if (qtyToReceive == Integer.MIN_VALUE)
                                {
                                    Trace.logErrorAndErrorConsoleWithMethodName(
                                            this.getContext(),
                                            "Failed to update UI for " + pir.getProductID() + ". " +
                                            "qtyToReceive == Integer.MIN_VALUE. Failure to parse " +
                                            "QtyReceived from pirSOAP object in response. Continuing loop " +
                                            "tp next product.", new Object(){}
                                    );
                                    continue;
                                }
                                else
                                {
                                    ConsoleLogger.infoConsole(getClass(), "qtyToReceive: " + qtyToReceive);

                                    // figure out which products we need to update the UI for
                                    for (final PurchaseOrderProduct purchaseProduct : this.pendingProgressProducts)
                                    {
                                        // check if this is the product that the pirSOAP object is flagged as being for
                                        if (purchaseProduct.getSku().equalsIgnoreCase(pir.getProductID()))
                                        {
                                            // update the UI is required
                                            int qtyReceived = pir.getQtyReceived();

                                            ConsoleLogger.infoConsole(getClass(), "qtyReceived: " + qtyReceived);

                                            purchaseProduct.incrementQtyReceived(qtyReceived);

                                            // Example: receiving 4 units changes the product's
                                            // bulk progress by -4.
                                            purchaseProduct.incrementBulkProgress(qtyReceived * -1); // neg num because this is receiving, not un-receiving

                                            sb2.append("Successfully received ").append(qtyReceived).append(" units").append(" of Product ").append(purchaseProduct.getSku()).append("\n\n");


                                            if (AppSettings.isDefaultAutoPrintLabelsOnReceivePO()) {
                                                // Bulk labels use the overload that prints no
                                                // expiration date.
                                                printLabels(purchaseProduct, qtyReceived);
                                            }

                                            // totalReceived adds up across all records and feeds
                                            // the activity update below and
                                            // updatePreviousFindMoreListActivity.
                                            totalReceived+=qtyReceived;
                                            // break out of inner for loop
                                            break;

                                        } // end if (purchaseProduct.getSku().equalsIgnoreCase(pir.getProductID()))
                                    } // end inner for loop
                                }

                            } catch (Exception e){ Trace.printStackTrace(getClass(), e); }

                        } // end if (pirSOAP.hasProperty("QtyReceived"))

                        // Each record without a parse failure is added to the activity, even when
                        // no pending product matched it, and then the list adapter is refreshed.
                        if (this.poReceiveActivity != null)
                        {
                            this.poReceiveActivity.incrementTotalReceivedCount(totalReceived);
                            this.poReceiveActivity.addPurchaseItemReceive(pir);

                            this.poReceiveActivity.incrementTotalBulkProgress(totalReceived * -1);
                            this.poReceiveActivity.getAdapter().notifyDataSetChanged();
                        }

                    } // end if pirSOAP != null

                } // end outer for loop

            } // end else-if this.receivingMode == ReceivingMode.Bulk


            // This shared success path runs for both modes unless the cross-dock branch already
            // returned.
            Trace.logResponseSuccess(this.getContext(), sb2.toString());
            ToastMaker.success(this.getContext(), sb.toString());
            // called so that the current list activity
            // can notify listeners the quantity received
            updatePreviousFindMoreListActivity(totalReceived);

            // auto close purchase order if it is no longer needed
            if(poReceiveActivity != null && AppSettings.isAutoCloseReceiving())
            {
                if(poReceiveActivity.isPOFullyReceived())
                    poReceiveActivity.onBackPressed();
            }
        }

        else
        {
            // An empty response is only logged; no toast is shown.
            Trace.logErrorWithMethodName(this.getContext(), "Error while receiving PO. response count = " + count + ". count should be > 0", new Object(){});
        }

    } // end parseResponse

    // scroll the product list to the received product and highlight its row
    private void scrollListViewToProduct(final PurchaseOrderProduct product)
    {
        final Context context = getContext();
        if (context instanceof IProductsListActivity)
        {
            final IProductsListActivity productsListActivity = (IProductsListActivity) context;
            if (context instanceof ISwipeMenuListViewActivity)
            {
                final ISwipeMenuListViewActivity swipeMenuListViewActivity = (ISwipeMenuListViewActivity) context;
                final SwipeMenuListView listView = swipeMenuListViewActivity.getListView();
                for (int i = 0; i < productsListActivity.getProducts().size(); i++)
                {
                    if (productsListActivity.getProducts().get(i).getSku().equalsIgnoreCase(product.getSku()))
                    {
                        ListViewUtils.setSelection(listView, i);
                        break;
                    }
                }
                productsListActivity.highlightRow(product);
                swipeMenuListViewActivity.getAdapter().notifyDataSetChanged();
            }
        }
    }

    /**
     * Returns null for any other context, which leaves the matching field unset.
     */
    private POReceiveActivity morphContextToPOReceiveActivity() {
        if (getContext() instanceof POReceiveActivity)
            return (POReceiveActivity) getContext();
        return null;
    }

    private ManageSerialActivity morphContextToManageSerialActivity() {
        if (getContext() instanceof ManageSerialActivity)
            return (ManageSerialActivity) getContext();
        return null;
    }

    /**
     * Recognition is done by matching text in the exception's string form; the picklist hint is
     * shown only while a cross-dock picklist is set, and parseExceptionForReceive runs in every
     * case.
     */
    @Override
    protected void parseException(final Exception e) {
        ConsoleLogger.infoConsole(getClass(), "PARSESOAPEXCEPTION");

        String exception    = String.valueOf(e);
        String checker      = "Sorry, not enough quantity available to unreceive.";
        if( exception.contains(checker) && POReceiveInstance.getInstance().getPickListIDForCrossDock() > 0 ) {
            String m = exception + " Try unpicking units from Picklist #"
                    + POReceiveInstance.getInstance().getPickListIDForCrossDock() + ".";
            ToastMaker.error(m);
        }

        parseExceptionForReceive(e);

    }

    /**
     * A bin-not-found fault shows a localized message instead of the raw text; the
     * unreceive-shortage hint appears only when cross-docking; the base handler always runs
     * afterward.
     */
    @Override
    protected void parseSoapFault(final SoapFault fault) {
        ConsoleLogger.infoConsole(getClass(), "PARSESOAPFAULT");

        String error        = String.valueOf(fault);
        String invalidBinNameMsg = "ERROR:1001 Bin with name";
        String unpickMsg    = "Sorry, not enough quantity available to unreceive.";

        if( error.contains(invalidBinNameMsg) )
            ToastMaker.error( getContext().getString(R.string.bin_mane_not_found) );
        else if( error.contains(unpickMsg) && POReceiveInstance.getInstance().getPickListIDForCrossDock() > 0 ) {
            String m = error + " Try unpicking units from Picklist #"
                    + POReceiveInstance.getInstance().getPickListIDForCrossDock() + ".";
            ToastMaker.error(m);
        }

        super.parseSoapFault(fault);
    }

    // default printLabels method overload (no expiration date)
    private void printLabels(final Product product, final int qtyReceivedForAddItemReceive) {
        printLabels(product, qtyReceivedForAddItemReceive, "");
    }

    /**
     * Printing happens only when the context is a POReceiveActivity; in any other context nothing
     * prints and nothing is reported.
     */
    private void printLabels(final Product product, final int qtyReceivedForAddItemReceive, String expirationDate)
    {
        if(getContext() instanceof POReceiveActivity)
        {
            // print qtyReceivedForAddItemReceive labels for the product
            final PrinterManager printerManager = PrinterManager.getInstance();
            POReceiveActivity poReceiveActivity = (POReceiveActivity) getContext();

            // if 'Enable Qty Per Case' is set to true
            // we want to print case quantity labels upon receive instead
            // of regular product label
            boolean enableQtyPerCase = poReceiveActivity.isEnableQtyPerCase();

            ProductCasePack ccLC = new ProductCasePack();

            // The setting picks which identifier goes on the label, but when "Enable Qty Per Case"
            // is on, 5 (case code) is forced instead.
            int AutoPrintLabelsOnReceivePOValue = AppSettings.getAutoPrintLabelsOnReceivePOValue();
            if(enableQtyPerCase)
                AutoPrintLabelsOnReceivePOValue = 5;

            String labelText = "";

            // Values 3 and 4 both print the FNSKU; any value outside 0 to 5 leaves the text empty
            // and leads to the error below.
            switch ( AutoPrintLabelsOnReceivePOValue )
            {
                case 0:
                    labelText = product.getSku();
                    break;
                case 1:
                    labelText = product.getUPC();
                    break;
                case 2:
                    labelText = product.getASIN();
                    break;
                case 3:
                case 4:
                    labelText = product.getFNSKU();
                    break;
                // 5 is for case code
                case 5:
                    ccLC = new ProductCasePack(product, poReceiveActivity.getPoNumber());
                    try
                    {
                        // A JSON failure leaves labelText empty, which also ends in the error
                        // toast below.
                        labelText = ccLC.toJSON().toString();
                    }

                    catch (JSONException e)
                    {
                        e.printStackTrace();
                    }
                    ConsoleLogger.infoConsole(getClass() , " labelText = " + labelText);
                    break;
            }
            // basic error handling
            if(labelText.isEmpty())
            {
                ToastMaker.makeToastTopError(getContext(), "Auto print labels on receive PO unsuccessful! The selected product identifier type was not set on the product.");
                Trace.logErrorWithMethodName(getContext(), "labelText.length() == 0. We could not match the AutoPrintLabelsOnReceivePOValue", new Object(){});
                return;
            }

            // Case-pack labels are printed from the JSON-backed case pack object; every other type
            // prints a product label with the identifier code and the expiration date.
            if(AutoPrintLabelsOnReceivePOValue == 5) {
                printerManager.printProductCasePackLabel(ccLC, qtyReceivedForAddItemReceive, false);
            } else {
                printerManager.printProductLabel(product, AutoPrintLabelsOnReceivePOValue, true, qtyReceivedForAddItemReceive, expirationDate);
            }
        }

    }

    /**
     * Prints a lot number label for an item that was just received
     *
     * @param product                       the product.
     * @param lotExpiry                     the lotNumber and expiry date.
     * @param purchaseItemReceive           the PurchaseItemReceive model for the product.
     */
    private void printLotNumberLabel(final Product product, final LotExpiry lotExpiry, final PurchaseItemReceive purchaseItemReceive)
    {
        PrinterManager pm = PrinterManager.getInstance();
        // The label count comes from the receive model's quantity; the lot must carry a non-null
        // expiry date, because it is formatted without a check.
        pm.printLotNumberLabel(product.getSku(), lotExpiry.getLotNumber(), lotExpiry.getExpiryDate().toFormattedString(), purchaseItemReceive.getQtyReceived());
    }

    /**
     * If the previous activity from which this POReceiveActivity
     * was called was a POFindMoreActivity,
     * it is indicated that this Activity was called to perform
     * a Purchase Order receive from the POFindMoreActivity list.
     * <p>
     * After a Purchase Order receive operation,
     * any listeners should be notified that the
     * purchase order units received must be updated
     * to reflect the quantity we have just received
     *
     * @param totalUnitsReceived Indicates the total units received for the
     *                           purchase receive operation that we just attempted.
     */
    private void updatePreviousFindMoreListActivity(final int totalUnitsReceived)
    {
        // Only runs when the context is an IProgressQtyListActivity, the find-orders singleton
        // exists and the PurchaseID extra is positive; any exception is logged and swallowed.
        ConsoleLogger.infoConsole(getClass(), "updatePreviousFindMoreListActivity called. totalUnitsReceived = " + totalUnitsReceived);

        try
        {
            if (getContext() instanceof IProgressQtyListActivity)
            {
                if (!FindPurchaseOrdersInstance.isNull())
                {
                    final int purchaseID = getIntExtra("PurchaseID");
                    if (purchaseID > 0)
                    {
                        final PurchaseOrderInfoSummary purchaseOrderInfoSummary = FindPurchaseOrdersInstance.getInstance().getItem(purchaseID);

                        if (purchaseOrderInfoSummary != null)
                        {
                            // Example: a summary showing 10 received with totalUnitsReceived 3
                            // becomes 13 and all listeners are notified; zero skips the update,
                            // and a negative value lowers the count.
                            if (totalUnitsReceived != 0)
                            {
                                purchaseOrderInfoSummary.setNumberOfUnitsReceived(purchaseOrderInfoSummary.getNumberOfUnitsReceived() + totalUnitsReceived);

                                FindPurchaseOrdersInstance.getInstance().notifyAllItemsChanged();

                            } // end if totalUnitsReceived != 0
                        }
                    }

                } // if (FindPurchaseOrdersInstance.isNull)
            }

        } catch (Exception e){ Trace.printStackTrace(getClass(), e); }
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        // Sets the shared static flag so other code can see that a receive task was cancelled.
        wasCancelled = true;
    }
}

/*
 * Handles the server's reply to a bin-to-bin inventory transfer and updates the data already on
 * screen to match. When the result reports success, parseResponse reads the request params
 * (quantity, source and destination bin names, lot number, expiry date) and edits the product list
 * of whichever screen started the call. It then shows a summary dialog through showSuccessDialog
 * and may update bin suggestions in the activity on top of ActivityLauncher.activityStack. List
 * rows are changed locally by the requested quantity, while the server's new bin totals are used
 * only for the dialog labels. A serial-info screen instead gets a refresh request for its first
 * serial.
 */
package com.mobile.skustack.webservice.bin.product;

import android.app.Activity;
import android.content.Context;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.mobile.skustack.APITask;
import com.mobile.skustack.ActivityLauncher;
import com.mobile.skustack.R;
import com.mobile.skustack.activities.FBAInboundShipmentsPickActivity;
import com.mobile.skustack.activities.KitAssemblyActivity;
import com.mobile.skustack.activities.ManageBinActivity;
import com.mobile.skustack.activities.PickListKitBasedActivityTwo;
import com.mobile.skustack.activities.PickListOrderBasedActivityPageThree;
import com.mobile.skustack.activities.PickListProductBasedActivity;
import com.mobile.skustack.activities.ProductWarehouseBinsActivity;
import com.mobile.skustack.activities.SerialInfoActivity;
import com.mobile.skustack.activities.singletons.FBAInboundShipmentsPickActivityInstance;
import com.mobile.skustack.activities.singletons.KitAssemblyInstance;
import com.mobile.skustack.activities.singletons.PickListKitBasedPageTwoInstance;
import com.mobile.skustack.activities.singletons.PickListOrderBasedModule;
import com.mobile.skustack.activities.singletons.PickListProductBasedInstance;
import com.mobile.skustack.date.DateTime;
import com.mobile.skustack.dialogs.DialogManager;
import com.mobile.skustack.dialogs.ProductTransferSuccessDialog;
import com.mobile.skustack.dialogs.material.MaterialDialogManager;
import com.mobile.skustack.dialogs.singletons.ProductProgressQtyDialogInstance;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.interfaces.IProductsListActivity;
import com.mobile.skustack.interfaces.ISwipeMenuListViewActivity;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.bin.ProductWarehouseBin;
import com.mobile.skustack.models.bin.ProductWarehouseBinLotExpiry;
import com.mobile.skustack.models.bin.WarehouseBin_TransferByNameResult;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.sorts.ProductWarehouseBinMultiSort;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.StringUtils;
import com.mobile.skustack.utils.builders.HashMapBuilder;
import com.mobile.skustack.webservice.WebService;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

/**
 * WebService subclass whose lifecycle hooks onPreExecute and parseResponse are overridden here;
 * params keys read back are QtyToMove, BinNameOriginal, BinNameDestination, ExpiryDate and
 * LotNumber, and extras keys are isBinFieldSwapped and serials.
 */
public class WarehouseBin_Transfer extends WebService
{
    /**
     * Static, so it is shared by every instance and outlives this call; it is written only in the
     * ProductWarehouseBinsActivity branch, with the matched destination row's own bin name, and
     * nothing here resets it.
     */
    public static String binToHighlightTransferredTo = "";

    /**
     * Everything is handed to WebService; params are later read back with params, getStringParam
     * and getIntParam, and extras carry client-side values such as isBinFieldSwapped and serials.
     */
    public WarehouseBin_Transfer(Context context, String methodName, Map<String, Object> params,
                                 Map<String, Object> extras)
    {
        super(context, methodName, params, extras);
    } // end of Constructor

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
        initLoadingDialog(getContext().getString(R.string.transferring_inventory));
        // Runs after initLoadingDialog, which this relies on to create the shared progress dialog;
        // making it non-cancelable keeps outside touches and the back key from dismissing it while
        // the transfer request is in flight.
        MaterialDialogManager.indeterminateProgressDialog.setCanceledOnTouchOutside(false);
        MaterialDialogManager.indeterminateProgressDialog.setCancelable(false);
    } // end of onPreExecute() method

    @Override
    protected void parseResponse(Object response)
    {
        // A response that is not a SoapObject, or a result that does not report success, falls
        // through with no UI change and no dialog.
        if (response instanceof SoapObject)
        {
            SoapObject soapObject = (SoapObject) response;
            WarehouseBin_TransferByNameResult result = new WarehouseBin_TransferByNameResult(soapObject);
            if (result.isSuccess())
            {
                ProductProgressQtyDialogInstance.clear();

                // Read once here and used at the end of the product-list branch to decide whether
                // the activity on top of the stack also has its bin suggestions updated.
                final boolean isWarehouseBinEnabled = CurrentUser.getInstance().isWarehouseBinEnabled();

                ConsoleLogger.infoConsole(getClass(), "response.isSuccess()");

                int qtyToMove = 0;
                // QtyToMove is optional; when absent it stays 0, so every adjustment below adds
                // nothing and the dialog reports 0 units; the cast expects the stored value to be
                // an Integer.
                if (params.containsKey("QtyToMove"))
                {
                    qtyToMove = (int) params.get("QtyToMove");
                }

                // define all the params that we wish to extract
                String originalBinName, destinationBinName, origExpiryDate, origLotNumber;
                //  get all the params
                destinationBinName = getStringParam("BinNameDestination", "");
                // Each name falls back to an empty string; in the ManageBinActivity branch, empty
                // expiry and lot together skip all lot bookkeeping.
                originalBinName = getStringParam("BinNameOriginal", "");
                origExpiryDate = getStringParam("ExpiryDate", "");
                origLotNumber = getStringParam("LotNumber", "");

                final String destinationBinNameCopy = destinationBinName;
                final String originalBinNameCopy = originalBinName;
                final String origExpiryDateCopy = origExpiryDate;
                final String origLotNumberCopy = origLotNumber;


                // when the bin fields are swapped, the qty moves in the opposite direction
                boolean isBinFieldSwapped = getBooleanExtra("isBinFieldSwapped", false);
                // Server-reported totals after the move; they only feed the dialog labels, while
                // list rows below are shifted by qtyToMove instead of being set to these values.
                final int originalBinNewQty = result.getOriginalBinNewQty();
                final int destinationBinNewQty = result.getDestinationBinNewQty();
                ConsoleLogger.infoConsole(getClass(), "fromBinNewQty: " + originalBinNewQty);
                ConsoleLogger.infoConsole(getClass(), "toBinNewQty: " + destinationBinNewQty);

                // if current activity shows a list of products
                if (getContext() instanceof IProductsListActivity)
                {
                    IProductsListActivity adapterActivity = (IProductsListActivity) getContext();
                    // get the product the user is currently focused on
                    Product currentFocused = adapterActivity.getCurrentFocusedProduct();

                    // With no focused product, the whole list update is skipped, including
                    // selection, the dialog and the bin-suggestion update of the top activity.
                    if (currentFocused != null)
                    {
                        // foreach bin suggestion of every product in the list
                        for (Product product : adapterActivity.getProducts())
                        {
                            // Every product in the list, not just the focused one, has its bin
                            // suggestions shifted, so a bin shown under several products changes
                            // in each of them.
                            List<ProductWarehouseBin> binList = product.getBinSuggestions();
                            for (ProductWarehouseBin bin : binList)
                            {
                                // The param name is trimmed but the bin name is not, and the
                                // else-if means a bin whose name equals both params is treated
                                // only as the source.
                                if (bin.getBinName().equalsIgnoreCase(originalBinNameCopy.trim()))
                                {
                                    if (isBinFieldSwapped == false)
                                    {
                                        // Example: qtyToMove 4 on a suggestion holding 10 gives 6
                                        // here, or 14 when the bin fields are swapped.
                                        bin.adjustQtyAvailable(qtyToMove * -1);
                                    }
                                    else // bin field is swapped, so move into this one instead of moving out of it
                                    {
                                        bin.adjustQtyAvailable(qtyToMove); // move in this bin instead
                                    }
                                }
                                else if (bin.getBinName().equalsIgnoreCase(destinationBinNameCopy.trim()))
                                {

                                    if (isBinFieldSwapped == false)
                                    {
                                        // Mirror of the source case: the destination gains
                                        // qtyToMove, or loses it when swapped, so 10 becomes 14 or
                                        // 6.
                                        bin.adjustQtyAvailable(qtyToMove);
                                    }
                                    else // bin field is swapped...
                                    {
                                        bin.adjustQtyAvailable(qtyToMove * -1);// then move elsewhere instead of here
                                    }
                                }
                            }

                        }

                        // set focus and selection
                        if (getContext() instanceof ISwipeMenuListViewActivity)
                        {
                            ISwipeMenuListViewActivity activity_two = (ISwipeMenuListViewActivity) getContext();
                            SwipeMenuListView listView = activity_two.getListView();
                            // Finds the first row whose sku matches the focused product ignoring
                            // case and scrolls the list to it; a failure in setSelection is logged
                            // and swallowed so the rest of the update still runs.
                            for (int i = 0; i < adapterActivity.getProducts().size(); i++)
                            {
                                if (adapterActivity.getProducts().get(i).getSku()
                                        .equalsIgnoreCase(currentFocused.getSku()))
                                {
                                    try
                                    {
                                        listView.setSelection(i);
                                    }
                                    catch (Exception e)
                                    {
                                        Trace.printStackTrace(getClass(), e);
                                    }
                                    // Stops at the first sku match, so duplicate skus further down
                                    // are not selected.
                                    break;
                                }
                            }

                            // if active activity is ManageBinActivity
                            if (activity_two instanceof ManageBinActivity)
                            {
                                adapterActivity.highlightRow(currentFocused);
                                if (isBinFieldSwapped == false)
                                {
                                    // Not swapped: the focused row loses the moved units, e.g. 12
                                    // with qtyToMove 5 becomes 7.
                                    currentFocused.adjustQtyAvailable(qtyToMove * -1);

                                    // Lot bookkeeping runs only when an expiry date or a lot
                                    // number was sent with the request.
                                    if (origExpiryDateCopy.isEmpty() == false || origLotNumberCopy.isEmpty() == false)
                                    {
                                        List<ProductWarehouseBinLotExpiry> lotExpirys = currentFocused
                                                .getLotExpirys();
                                        for (ProductWarehouseBinLotExpiry lotExpiry : lotExpirys)
                                        {
                                            // A lot matches only when both its expiry date,
                                            // formatted with toStringForVB_NET, and its lot number
                                            // equal the request params ignoring case, so the
                                            // ExpiryDate param has to be in that same format to
                                            // match.
                                            if (lotExpiry.getExpiryDate().toStringForVB_NET()
                                                    .equalsIgnoreCase(origExpiryDateCopy)
                                                    &&
                                                    lotExpiry.getLotNumber().equalsIgnoreCase(origLotNumberCopy))
                                            {
                                                lotExpiry.adjustQtyAvailable(qtyToMove * -1);
                                                // A lot that drops to exactly zero is removed, e.g.
                                                // 3 minus 3; 3 minus 2 leaves 1 and it stays; the
                                                // break right after the removal ends the loop before
                                                // it steps over the changed list.
                                                if (lotExpiry.getQtyAvailable() == 0)
                                                {
                                                    lotExpirys.remove(lotExpiry);
                                                }
                                                break;
                                            }
                                        }
                                        // Writes the edited list back onto the product.
                                        currentFocused.setLotExpirys(lotExpirys);
                                    }

                                }
                                else
                                {
                                    // Swapped: units come into the focused row, so it gains
                                    // qtyToMove and the matching lot grows, or a new lot entry is
                                    // created.
                                    currentFocused.adjustQtyAvailable(qtyToMove);

                                    if (origExpiryDateCopy.isEmpty() == false || origLotNumberCopy.isEmpty() == false)
                                    {
                                        List<ProductWarehouseBinLotExpiry> lotExpirys = currentFocused.getLotExpirys();
                                        boolean foundMatch = false;
                                        for (ProductWarehouseBinLotExpiry lotExpiry : lotExpirys)
                                        {
                                            if (lotExpiry.getExpiryDate().toStringForVB_NET()
                                                    .equalsIgnoreCase(origExpiryDateCopy)
                                                    &&
                                                    lotExpiry.getLotNumber().equalsIgnoreCase(origLotNumberCopy))
                                            {
                                                foundMatch = true;
                                                lotExpiry.adjustQtyAvailable(qtyToMove);
                                                break;
                                            }

                                        }

                                        // No existing lot matched, so a new entry is built from
                                        // the focused product's sku, UPC, bin and warehouse, with
                                        // the expiry parsed back from the param string and
                                        // qtyToMove as its quantity.
                                        if (foundMatch == false)
                                        {
                                            ProductWarehouseBinLotExpiry lotExpiry = new ProductWarehouseBinLotExpiry(
                                                    currentFocused.getSku(),
                                                    currentFocused.getUPC(),
                                                    currentFocused.getBinID(),
                                                    currentFocused.getBinName(),
                                                    currentFocused.getWarehouseID(),
                                                    new DateTime(origExpiryDateCopy),
                                                    origLotNumberCopy,
                                                    qtyToMove);
                                            lotExpirys.add(lotExpiry);
                                        }
                                        currentFocused.setLotExpirys(lotExpirys);
                                    }
                                }

                                ConsoleLogger.infoConsole(getClass(), "before showSuccessDialog");
                                // Shows the dialog for the focused product after its quantities
                                // and lots are already updated.
                                showSuccessDialog(currentFocused, destinationBinNameCopy, qtyToMove, originalBinNewQty, destinationBinNewQty);
                            }
                            else if (activity_two instanceof ProductWarehouseBinsActivity)
                            {
                                ConsoleLogger.infoConsole(getClass(), "context instanceof ProductWarehouseBinsActivity");
                                ProductWarehouseBinsActivity activity = (ProductWarehouseBinsActivity) getContext();
                                boolean origFound = false;
                                Product origProduct = null;
                                int origQtyMoved = qtyToMove;
                                // The source row is searched for only when a name was sent; the
                                // first row whose bin name matches ignoring case is used.
                                if (originalBinNameCopy != null && originalBinNameCopy.length() > 0)
                                {
                                    for (Product p : activity.getProducts())
                                    {
                                        String binName = p.getBinName();
                                        List<ProductWarehouseBinLotExpiry> lotExpirys = p.getLotExpirys();
                                        // Negated quantity for the source side, e.g. 5 becomes -5.
                                        final int finalOrigQtyMoved = -1 * origQtyMoved;
                                        if (binName.equalsIgnoreCase(originalBinNameCopy.trim()))
                                        {
                                            adapterActivity.highlightRow(p);
                                            origFound = true;
                                            p.adjustQtyAvailable(finalOrigQtyMoved);

                                            // Unlike the ManageBinActivity branch, this lot lookup
                                            // runs without first checking that an expiry or lot
                                            // was sent.
                                            for (ProductWarehouseBinLotExpiry lotExpiry : lotExpirys)
                                            {
                                                if (lotExpiry.getExpiryDate().toStringForVB_NET()
                                                        .equalsIgnoreCase(origExpiryDateCopy)
                                                        &&
                                                        lotExpiry.getLotNumber().equalsIgnoreCase(origLotNumberCopy))
                                                {
                                                    lotExpiry.adjustQtyAvailable(finalOrigQtyMoved);
                                                    // As above, a lot brought to exactly zero is
                                                    // dropped, and the break follows the removal at
                                                    // once.
                                                    if (lotExpiry.getQtyAvailable() == 0)
                                                    {
                                                        lotExpirys.remove(lotExpiry);
                                                    }
                                                    break;
                                                }
                                            }
                                            p.setLotExpirys(lotExpirys);

                                            // Kept so the dialog shows the updated source row.
                                            origProduct = p;
                                            break;
                                        }
                                    }
                                }
                                else
                                {
                                    // With no source name, the error is logged and origFound stays
                                    // false, so a new source row is still added further down.
                                    ConsoleLogger.errorConsole(getClass(),
                                            "Error updating UI. Couldn't find the BinNameOriginal in the params Map, so we couldn't update the Qty of that bin in the list");

                                    Trace.logErrorWithMethodName(getContext(),
                                            "Error updating UI. Couldn't find the BinNameOriginal in the params Map, so we couldn't update the Qty of that bin in the list",
                                            new Object()
                                            {
                                            });
                                }

                                boolean destFound = false;
                                if (destinationBinNameCopy != null && destinationBinNameCopy.length() > 0)
                                {
                                    // Destination search mirrors the source search: the first row
                                    // whose bin name matches ignoring case receives qtyToMove.
                                    for (Product p : activity.getProducts())
                                    {
                                        String binName = p.getBinName();
                                        List<ProductWarehouseBinLotExpiry> lotExpirys = p.getLotExpirys();

                                        if (binName.equalsIgnoreCase(destinationBinNameCopy.trim()))
                                        {
                                            p.adjustQtyAvailable(qtyToMove);
                                            // Records the destination row's own bin name in the
                                            // static field.
                                            binToHighlightTransferredTo = p.getBinName();

                                            // If the destination row has lots, the matching lot
                                            // grows or a new one is appended; if it has none, a
                                            // new lot is always appended, even when no lot or
                                            // expiry was sent.
                                            if (lotExpirys.isEmpty() == false)
                                            {
                                                boolean foundMatch = false;
                                                for (ProductWarehouseBinLotExpiry lotExpiry : lotExpirys)
                                                {
                                                    if (lotExpiry.getExpiryDate().toStringForVB_NET()
                                                            .equalsIgnoreCase(origExpiryDateCopy)
                                                            &&
                                                            lotExpiry.getLotNumber().equalsIgnoreCase(origLotNumberCopy))
                                                    {
                                                        foundMatch = true;
                                                        lotExpiry.adjustQtyAvailable(qtyToMove);
                                                        break;
                                                    }

                                                }

                                                if (foundMatch == false)
                                                {
                                                    ProductWarehouseBinLotExpiry lotExpiry = new ProductWarehouseBinLotExpiry(
                                                            p.getSku(),
                                                            p.getUPC(),
                                                            p.getBinID(),
                                                            p.getBinName(),
                                                            p.getWarehouseID(),
                                                            new DateTime(origExpiryDateCopy),
                                                            origLotNumberCopy,
                                                            qtyToMove);
                                                    lotExpirys.add(lotExpiry);
                                                }
                                            }
                                            else
                                            {
                                                ProductWarehouseBinLotExpiry lotExpiry = new ProductWarehouseBinLotExpiry(
                                                        p.getSku(),
                                                        p.getUPC(),
                                                        p.getBinID(),
                                                        p.getBinName(),
                                                        p.getWarehouseID(),
                                                        new DateTime(origExpiryDateCopy),
                                                        origLotNumberCopy,
                                                        qtyToMove);
                                                lotExpirys.add(lotExpiry);

                                            }

                                            p.setLotExpirys(lotExpirys);

                                            destFound = true;
                                            break;
                                        }
                                    }
                                }
                                else
                                {
                                    ConsoleLogger.errorConsole(getClass(),
                                            "Error updating UI. Couldn't find the BinNameDestination in the params Map, so we couldn't update the Qty of that bin in the list");

                                    Trace.logErrorWithMethodName(getContext(),
                                            "Error updating UI. Couldn't find the BinNameDestination in the params Map, so we couldn't update the Qty of that bin in the list",
                                            new Object()
                                            {
                                            });
                                }

                                Product productToDisplay = null;

                                // The source bin is not in the list, so a row is built from the
                                // focused product, named after the source bin with quantity minus
                                // the moved units, e.g. -5 for a move of 5; this row is also what
                                // the dialog shows.
                                if (origFound == false)
                                {
                                    ProductWarehouseBin newOriginalBinProduct = new ProductWarehouseBin(currentFocused);
                                    productToDisplay = newOriginalBinProduct;
                                    newOriginalBinProduct.setQtyAvailable(origQtyMoved * -1);
                                    newOriginalBinProduct.setBinName(originalBinNameCopy);
                                    activity.addBinToList(newOriginalBinProduct);
                                }
                                else
                                {
                                    productToDisplay = origProduct;
                                }

                                // A missing destination row is built the same way, holding just
                                // the moved units.
                                if (destFound == false)
                                {
                                    ProductWarehouseBin newDestBinProduct = new ProductWarehouseBin(currentFocused);
                                    newDestBinProduct.setQtyAvailable(qtyToMove);
                                    newDestBinProduct.setBinName(destinationBinNameCopy);
                                    activity.addBinToList(newDestBinProduct);
                                }

                                ConsoleLogger.infoConsole(getClass(), " before showSuccessDialog");
                                // productToDisplay is the found source row or the newly built one,
                                // so it is set on every path reaching this call.
                                showSuccessDialog(productToDisplay, destinationBinNameCopy, qtyToMove, originalBinNewQty, destinationBinNewQty);
                            }

                            // One adapter refresh covers all row edits in both branches; other
                            // screens of this kind get only the selection and this refresh.
                            activity_two.getAdapter().notifyDataSetChanged();
                            ConsoleLogger.infoConsole(getClass(), "adapter notified");
                        }


                        // see if the bin suggestions of the activity on top of the stack can be updated for this sku
                        if (isWarehouseBinEnabled)
                        {
                            // Uses the focused product's sku to update the screen underneath, e.g.
                            // a pick list that was showing bin suggestions for that sku.
                            checkLastActivityToUpdatePossibleBinSuggestions(currentFocused.getSku());
                        } // end if WarehouseBinEnabled

                    }
                }// end of if (context instanceof IProductsListActivity)


                // if current activity is SerialInfoActivity
                if (getContext() instanceof SerialInfoActivity)
                {
                    SerialInfoActivity activity = (SerialInfoActivity) getContext();
                    // The serials extra must be a String array; a missing or empty array leaves
                    // the screen untouched.
                    String[] allFromSerials = (String[]) getExtra("serials");
                    boolean fromProductHasValidListOfToSerials = allFromSerials != null && allFromSerials.length > 0;

                    // make sure we have everything we need
                    if (fromProductHasValidListOfToSerials)
                    {
                        // signal to SerialInfoActivity that it needs to refresh itself
                        // when context comes back to it
                        activity.setRefreshManageSerialActivity(true);


                        // refresh the info of the first serial
                        WebServiceCaller.purchaseItemReceiveSerial_GetInfo(this.getContext(), allFromSerials[0],
                                APITask.CallType.Refresh);
                    }

                }// end of if (context instanceof SerialInfoActivity)

            }
        }


    } // end of parseResponse() method

    /**
     * Displays a success dialog with info about the transfer
     *
     * @param product    {@link Product}
     * @param toBinName  the string name of the bin they chose to move the product into
     * @param unitsMoved the number of x product that is was moved
     */
    private void showSuccessDialog(Product product, String toBinName, int unitsMoved, int originalBinNewQty,
                                   int destinationBinNewQty)
    {
        // Builds the message and the dialog's label texts from the request params and the server
        // totals; if no source bin name can be found in either the params or the product, it
        // returns without showing anything.
        ConsoleLogger.infoConsole(getClass(), "showSuccessDialog called");

        // extract product vars
        String sku = product.getSku();
        String binName = "";

        // get the original bin name from the method params
        String binNameFromParams = getStringParam("BinNameOriginal", "");
        // The source name comes from the BinNameOriginal param first, with the product's own bin
        // name as the fallback.
        if (binNameFromParams == null || binNameFromParams.length() == 0)
        {
            StringBuilder sb = new StringBuilder();
            sb.append("originalBinName == null || originalBinName.length() == 0. Try to get from fromProduct object instead. ");
            ConsoleLogger.errorConsole(getClass(), sb.toString());
            Trace.logWarningWithMethodName(getContext(), sb.toString(), new Object()
            {
            });

            // see if we can get from the product object
            binName = product.getBinName();
            if (binName == null || binName.length() == 0)
            {
                // terminate method because we dont have enough info
                StringUtils.clearStringBuilder(sb);
                sb.append("originalBinName == null || originalBinName.length() == 0. We failed to get from the bin name from the fromProduct object. Terminated method!");
                ConsoleLogger.errorConsole(getClass(), sb.toString());
                Trace.logWarningWithMethodName(getContext(), sb.toString(), new Object()
                {
                });
                // Returning here skips only the dialog; the list edits made in parseResponse are
                // already applied.
                return;
            }
        }
        else
        {
            binName = binNameFromParams;
        }


        // calculate properties for success dialog

        // set message
        StringBuilder sb = new StringBuilder();
        // The message joins the two string resources with unitsMoved, the sku and both bin names,
        // using the literal words " from " and " to ".
        sb.append(getContext().getString(R.string.successfully_transferred))
                .append(unitsMoved)
                .append(getContext().getString(R.string.units_of))
                .append(sku)
                .append(" from ")
                .append(binName)
                .append(" to ")
                .append(toBinName);
        String msg = sb.toString();

        // set other properties
        boolean isWarehouseBinEnabled = CurrentUser.getInstance().isWarehouseBinEnabled();
        // Labels show the new totals and tooltips rebuild the earlier ones, e.g. source 7 and
        // destination 5 after moving 3 give tooltips 10 and 2.
        String leftLabelText = String.valueOf(originalBinNewQty);
        String rightLabelText = String.valueOf(destinationBinNewQty);
        String leftLabelTooltip = String.valueOf(originalBinNewQty + unitsMoved);
        String rightLabelTooltip = Integer.toString(destinationBinNewQty - unitsMoved);
        String arrowTooltip = String.valueOf(unitsMoved);

        // Only a positive count gets a leading plus, e.g. "+3"; zero stays "0" and a negative
        // count keeps its minus sign.
        if (unitsMoved > 0)
        {
            arrowTooltip = new StringBuilder(arrowTooltip).insert(0, "+").toString();
        }


        String leftBinName = binName;
        String rightBinName = toBinName;
        // Without warehouse bins, both bin names and both subtexts are left empty, so the dialog
        // shows only quantities.
        if (!isWarehouseBinEnabled)
        {
            leftBinName = "";
            rightBinName = "";
        }

        String leftBinSubText = "";
        String rightBinSubText = "";
        if (isWarehouseBinEnabled)
        {
            // The left subtext is the negated count and the right one reuses the arrow text, e.g.
            // "-3" and "+3".
            leftBinSubText = String.valueOf(unitsMoved * -1);
            rightBinSubText = arrowTooltip;
        }

        ConsoleLogger.infoConsole(getClass(), "leftLabelText: " + leftLabelText);
        ConsoleLogger.infoConsole(getClass(), "leftLabelTooltipText: " + leftLabelTooltip);
        ConsoleLogger.infoConsole(getClass(), "rightLabelText: " + rightLabelText);
        ConsoleLogger.infoConsole(getClass(), "rightLabelTooltipText: " + rightLabelTooltip);
        ConsoleLogger.infoConsole(getClass(), "arrowToolTipText: " + arrowTooltip);
        ConsoleLogger.infoConsole(getClass(), "leftBinName: " + leftBinName);
        ConsoleLogger.infoConsole(getClass(), "rightBinName: " + rightBinName);
        ConsoleLogger.infoConsole(getClass(), "leftBinSubText: " + leftBinSubText);
        ConsoleLogger.infoConsole(getClass(), "rightBinSubText: " + rightBinSubText);

        // show success dialog
        HashMap<String, Object> hashMap = new HashMapBuilder()
                .add("title", "Transfer Success")
                .add("SuccessType", ProductTransferSuccessDialog.SuccessType.Transfer)
                .add("msg", msg)
                .add("leftProduct", product)
                .add("rightProduct", product)
                .add("leftLabelText", leftLabelText)
                .add("rightLabelText", rightLabelText)
                .add("leftLabelTooltipText", leftLabelTooltip)
                .add("rightLabelTooltipText", rightLabelTooltip)
                .add("arrowToolTipText", arrowTooltip)
                .add("leftBinName", leftBinName)
                .add("rightBinName", rightBinName)
                .add("leftBinSubText", leftBinSubText)
                .add("rightBinSubText", rightBinSubText)
                .add("SuccessType", ProductTransferSuccessDialog.SuccessType.Transfer)
                .build();
        // 40 is the product transfer success dialog type
        DialogManager.getInstance().show(
                getContext(),
                DialogManager.DIALOG_PRODUCT_ACTION_SUCCESS_DIALOG,
                hashMap);


    }

    /**
     * Checks the activity on top of the activity stack to see if we can update the product(s)
     * in that activity, for the specified sku...aka update the bin suggestions
     *
     * @param sku supposed to be the sku of the current product that the user
     *            just performed some action on...this method obviously depends on the user to be
     *            operating under the same sku, or else this wont work as intended
     */
    private void checkLastActivityToUpdatePossibleBinSuggestions(final String sku)
    {
        // Looks at the activity on top of ActivityLauncher.activityStack and, for any of the five
        // screen types checked below, updates that screen's products for this sku and refreshes
        // its adapter; any other top activity is left alone, and a ClassCastException from the
        // casts is logged rather than thrown.
        try
        {
            Activity lastActivity = (Activity) ActivityLauncher.activityStack.top();

            if (lastActivity instanceof PickListProductBasedActivity)
            {
                ConsoleLogger.infoConsole(getClass(), "lastActivity instanceof PickListProductBasedActivity");
                // make sure that the PickListProductBasedInstance isn't null
                if (!PickListProductBasedInstance.getInstance().isNull())
                {
                    // update the products within this activity, matching on the sku
                    updateBinSuggestions((List) PickListProductBasedInstance.getInstance().getProducts(), sku);
                    // The adapter is refreshed after the bin-suggestion edits so the list redraws
                    // with the new quantities.
                    PickListProductBasedInstance.getInstance().getAdapter().notifyDataSetChanged();
                }
            }
            else if (lastActivity instanceof PickListOrderBasedActivityPageThree)
            {
                ConsoleLogger.infoConsole(getClass(), "lastActivity instanceof PickListOrderBasedActivityPageThree");
                // update the products within this activity, matching on the sku
                updateBinSuggestions(
                        (List) PickListOrderBasedModule.getInstance().getPageThreeInstance().getProducts(), sku);
                PickListOrderBasedModule.getInstance().getPageThreeInstance().getAdapter().notifyDataSetChanged();
            }
            else if (lastActivity instanceof FBAInboundShipmentsPickActivity)
            {
                ConsoleLogger.infoConsole(getClass(), "lastActivity instanceof FBAInboundShipmentsPickActivity");
                // make sure that the FBAInboundShipmentsPickActivityInstance isn't null
                if (!FBAInboundShipmentsPickActivityInstance.getInstance().isNull())
                {
                    // update the products within this activity, matching on the sku
                    updateBinSuggestions((List) FBAInboundShipmentsPickActivityInstance.getInstance().getProducts(), sku);
                    FBAInboundShipmentsPickActivityInstance.getInstance().getAdapter().notifyDataSetChanged();
                }

            }
            else if (lastActivity instanceof KitAssemblyActivity)
            {
                ConsoleLogger.infoConsole(getClass(), "lastActivity instanceof KitAssemblyActivity");
                if (!KitAssemblyInstance.getInstance().isNull())
                {
                    // The kit screen passes its kit parent as the list to update.
                    updateBinSuggestions((List) KitAssemblyInstance.getInstance().getKitParent(), sku);
                    KitAssemblyInstance.getInstance().getAdapter().notifyDataSetChanged();
                }
            }
            else if (lastActivity instanceof PickListKitBasedActivityTwo)
            {
                ConsoleLogger.infoConsole(getClass(), "lastActivity instanceof PickListKitBasedActivityTwo");
                if (!PickListKitBasedPageTwoInstance.getInstance().isNull())
                {
                    updateBinSuggestions((List) PickListKitBasedPageTwoInstance.getInstance().getProducts(), sku);
                    PickListKitBasedPageTwoInstance.getInstance().getAdapter().notifyDataSetChanged();
                }
            }

        }
        catch (ClassCastException e)
        {
            Trace.printStackTrace(getClass(), e);
        }
    }

    /**
     * Assumes that {@link WarehouseBin_Transfer} has the following params:
     * "BinNameOriginal" - the name of the bin that the product was moved out of
     * "BinNameDestination" - the name of the bin that the product was moved into
     * "QtyToMove" - the quantity of x product that was moved
     *
     * @param products {@link List<Product>}
     * @param sku      {@link String}
     */
    private void updateBinSuggestions(List<Product> products, String sku)
    {
        // The default stops after the first product with this sku.
        updateBinSuggestions(products, sku, true);
    }

    /**
     * Assumes that {@link WarehouseBin_Transfer} has the following params:
     * "BinNameOriginal" - the name of the bin that the product was moved out of
     * "BinNameDestination" - the name of the bin that the product was moved into
     * "QtyToMove" - the quantity of x product that was moved
     *
     * @param products        {@link List<Product>}
     * @param sku             {@link String}
     * @param stopAfterMatch2 {@link Boolean}
     */
    private void updateBinSuggestions(List<Product> products, String sku, boolean stopAfterMatch2)
    {
        try
        {
            // Params are read again here; the names default to placeholder text and QtyToMove to
            // 0, which makes every shift zero.
            String originalBinName = getStringParam("BinNameOriginal", "Didn't find the BinNameOriginal");
            String destinationBinName = getStringParam("BinNameDestination",
                    "Didn't find the BinNameDestination");
            // Starts true; finding the destination bin among a product's suggestions turns it
            // false, which stops a duplicate suggestion from being appended.
            boolean tempBinNeedsToBeAdded = true;

            int qtyToMove = getIntParam("QtyToMove", 0);

            for (Product currentProduct : products)
            {
                // if we find matching skus in the product list
                if (currentProduct.skuEquals(sku))
                {
                    List<ProductWarehouseBin> binList = currentProduct.getBinSuggestions();

                    // Only the first suggestion named like the source bin, ignoring case, is
                    // reduced, e.g. 10 minus 4 gives 6; there is no lower bound, so the quantity
                    // may go below zero.
                    for (ProductWarehouseBin bin : binList)
                    {
                        // once we find a match, we're done with this step
                        if (bin.getBinName().equalsIgnoreCase(originalBinName.trim()))
                        {
                            bin.adjustQtyAvailable(qtyToMove * -1);
                            break;
                        }
                    }

                    // check to see if the bin we moved the product INTO already exists in the bin suggestions
                    for (ProductWarehouseBin bin : binList)
                    {
                        // if we find a match, just increase the qty and flip this flag to false
                        if (bin.getBinName().equalsIgnoreCase(destinationBinName.trim()))
                        {
                            bin.adjustQtyAvailable(qtyToMove);
                            tempBinNeedsToBeAdded = false;
                            break;
                        }
                    }

                    // When the destination bin is not yet a suggestion, one is created with the
                    // destination name, the moved quantity, the current user's warehouse, this sku
                    // and the primary flag set.
                    if (tempBinNeedsToBeAdded)
                    {
                        ProductWarehouseBin tempBin = new ProductWarehouseBin();
                        tempBin.setBinName(destinationBinName);
                        tempBin.setQtyAvailable(qtyToMove);
                        tempBin.setWarehouseName(CurrentUser.getInstance().getWarehouseName());
                        tempBin.setWarehouseID(CurrentUser.getInstance().getWarehouseID());
                        tempBin.setSku(sku);
                        tempBin.setPrimary(true);

                        binList.add(tempBin);

                    }

                    try
                    {
                        // Re-sorts with ProductWarehouseBinMultiSort so changed and added bins
                        // take their sorted places; a sort failure is logged and the list keeps
                        // its current order.
                        Collections.sort(currentProduct.getBinSuggestions(), new ProductWarehouseBinMultiSort());
                    }
                    catch (Exception e)
                    {
                        Trace.printStackTrace(getClass(), e);
                    }
                    // With the flag set, only the first product with a matching sku is updated.
                    if (stopAfterMatch2)
                    {
                        break;
                    }
                }
            }
        }
        catch (NullPointerException | ArrayIndexOutOfBoundsException | IllegalArgumentException | ClassCastException e)
        {
            // Only these four exception types are logged with the context; any other exception
            // propagates to the caller.
            Trace.printStackTrace(getClass(), getContext(), e);
        }

    } // end of updateBinSuggestions() method
}

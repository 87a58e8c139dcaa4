/*
 * Transfers a pallet through the WarehouseBin_PalletTransfer web method and mirrors the move in
 * the ManageBinActivity list without reloading it. The SOAP response is parsed into a Pallet held
 * in transferredPallet. For each pallet item, the first product with a matching SKU has its
 * available qty cut by the item qty. Each of the item's lot/expiry entries then cuts the first
 * product lot/expiry that matches both lot number and expiry text, removing it when it reaches
 * zero. Finally the adapter is notified and a success toast shown; a non-SoapObject response shows
 * a failure toast instead.
 */
package com.mobile.skustack.webservice.bin;

import android.content.Context;

import com.mobile.skustack.R;
import com.mobile.skustack.activities.ManageBinActivity;
import com.mobile.skustack.dialogs.material.MaterialDialogManager;
import com.mobile.skustack.models.bin.ProductWarehouseBinLotExpiry;
import com.mobile.skustack.models.products.Pallet;
import com.mobile.skustack.models.products.PalletItem;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class WarehouseBin_PalletTransfer extends WebService
{

    /**
     * Starts as an empty Pallet and is replaced by the parsed pallet once a SoapObject arrives.
     */
    Pallet transferredPallet = new Pallet();

    public WarehouseBin_PalletTransfer(Context context, Map<String, Object> params, Map<String, Object> extras)
    {
        super(context, "WarehouseBin_PalletTransfer", params, extras);
    }

    public WarehouseBin_PalletTransfer(Context context, Map<String, Object> params)
    {
        this(context, params, new HashMap<String, Object>());
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
        initLoadingDialog(getContext().getString(R.string.transferring_bin_items));
        MaterialDialogManager.indeterminateProgressDialog.setCanceledOnTouchOutside(false);
        MaterialDialogManager.indeterminateProgressDialog.setCancelable(false);
    }

    @Override
    protected void parseResponse(Object response)
    {
        if (response instanceof SoapObject)
        {
            SoapObject soap = (SoapObject) response;
            transferredPallet = new Pallet(soap);
            if (getContext() instanceof ManageBinActivity) {
                ManageBinActivity context = (ManageBinActivity) getContext();

                // go through each item on the transferred pallet
                // and decrement the sku qty and its lot/expiry qtys
                for (PalletItem palletItem : transferredPallet.getItems()) {

                    // The SKU and qty of this pallet item drive the match and the reduction below.
                    String transferredSku = palletItem.getSku();
                    int transferredQty = palletItem.getQty();

                    // go through all our products displayed in the UI, pick the sku transferred
                    // and reduce its qty and its lot/expiry qtys
                    for (Product product : context.getProducts()) {
                        // SKU matching is delegated to Product.skuEquals.
                        if (product.skuEquals(transferredSku)) {
                            // For example, a product showing 10 with a pallet item of 4 drops to
                            // 6.
                            product.adjustQtyAvailable(-1 * transferredQty);
                            // go through all transfered lots
                            for (ProductWarehouseBinLotExpiry transferredLotExpiry : palletItem.getLotExpirys()) {

                                String transferredLot = transferredLotExpiry.getLotNumber();
                                // Expiry dates are compared as text from toStringForVB_NET,
                                // ignoring case, on both sides.
                                String transferredExp = transferredLotExpiry.getExpiryDate().toStringForVB_NET();
                                int transferredLotExpQty = transferredLotExpiry.getQtyAvailable();

                                // find lotExpiryQty in the UI matching the transfer lotExp
                                // and reduce the qty
                                List<ProductWarehouseBinLotExpiry> lotExpiries = product.getLotExpirys();
                                for (ProductWarehouseBinLotExpiry lotExpiry : lotExpiries) {
                                    String lotExp = lotExpiry.getExpiryDate().toStringForVB_NET();
                                    String lot = lotExpiry.getLotNumber();

                                    // A lot row matches only when both the expiry text and the lot
                                    // number agree.
                                    if (lotExp.equalsIgnoreCase(transferredExp) && lot.equalsIgnoreCase(transferredLot)) {
                                        // For example, a lot row of 5 with 3 transferred becomes
                                        // 2; with exactly 5 transferred it becomes 0 and is
                                        // removed below.
                                        lotExpiry.adjustQtyAvailable(transferredLotExpQty * -1);
                                        if (lotExpiry.getQtyAvailable() == 0) {
                                            // Removing inside the for-each is only tolerable
                                            // because the break right after ends the loop before
                                            // the iterator is advanced again.
                                            lotExpiries.remove(lotExpiry);
                                        }
                                        // At most one lot row is adjusted per transferred lot.
                                        break;
                                    }
                                }
                                // The same list, changed in place, is written back after each
                                // transferred lot.
                                product.setLotExpirys(lotExpiries);
                            }
                            // Only the first product matching the SKU is adjusted for each pallet
                            // item.
                            break;
                        }
                    }
                }

                // One notify after all items redraws the list from the adjusted quantities.
                context.getAdapter().notifyDataSetChanged();
                ToastMaker.makeToastTopSuccess(context, getContext().getString(R.string.transfer_pallet_success));
            }
        }
        else
        {
            // Any response that isn't a SoapObject lands here, including null.
            ToastMaker.errorAndTrace(getContext(), getContext().getString(R.string.pallet_transfer_failed));
        }
    }

}

/*
 * Sends a new physical quantity for one product in one bin, and on success brings the open screens
 * in line with it. The request's Qty and BinName give the new figure. The focused product of an
 * IProductsListActivity takes the new quantity and its matching bins in the list are updated. Then
 * the list row is selected, and on the product bins screen the totals are recalculated and the
 * list is re-sorted. Last, checkLastActivityToUpdatePossibleBinSuggestions finds the activity on
 * top of the launcher's stack and passes the focused product to updateBinSuggestions, which writes
 * the quantity into that screen's product list. A false reply shows an error toast, and a
 * SoapFault is logged and displayed.
 */
package com.mobile.skustack.webservice.bin.product;

import android.app.Activity;
import android.content.Context;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.mobile.skustack.ActivityLauncher;
import com.mobile.skustack.R;
import com.mobile.skustack.activities.FBAInboundShipmentPickPackagesActivity;
import com.mobile.skustack.activities.FBAInboundShipmentsPickActivity;
import com.mobile.skustack.activities.KitAssemblyActivity;
import com.mobile.skustack.activities.ManageBinActivity;
import com.mobile.skustack.activities.PickListKitBasedActivityTwo;
import com.mobile.skustack.activities.PickListOrderBasedActivityPageThree;
import com.mobile.skustack.activities.PickListProductBasedActivity;
import com.mobile.skustack.activities.ProductAttributesActivity;
import com.mobile.skustack.activities.ProductWarehouseBinsActivity;
import com.mobile.skustack.activities.singletons.FBAInboundShipmentsPickActivityInstance;
import com.mobile.skustack.activities.singletons.KitAssemblyInstance;
import com.mobile.skustack.activities.singletons.PickListKitBasedPageTwoInstance;
import com.mobile.skustack.activities.singletons.PickListOrderBasedModule;
import com.mobile.skustack.activities.singletons.PickListProductBasedInstance;
import com.mobile.skustack.dialogs.material.MaterialDialogManager;
import com.mobile.skustack.dialogs.singletons.ProductProgressQtyDialogInstance;
import com.mobile.skustack.interfaces.IProductsListActivity;
import com.mobile.skustack.interfaces.ISwipeMenuListViewActivity;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.bin.ProductWarehouseBin;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.models.products.picklist.PickListProduct;
import com.mobile.skustack.sorts.ProductWarehouseBinMultiSort;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.ListViewUtils;
import com.mobile.skustack.utils.SoapUtils;
import com.mobile.skustack.webservice.WebService;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapPrimitive;

public class WarehouseBin_SetQty extends WebService {

	/**
	 * Calls the WarehouseBin_SetQty web method without extras.
	 */
	public WarehouseBin_SetQty(Context context, Map<String, Object> parameters) {
		super(context, "WarehouseBin_SetQty", parameters);
	}
	

	public WarehouseBin_SetQty(Context context, Map<String, Object> parameters,
                               Map<String, Object> extras) {
		super(context, "WarehouseBin_SetQty", parameters, extras);
	}


	/**
	 * Lets a caller use another web method name with the same response handling.
	 */
	public WarehouseBin_SetQty(Context context, String methodName,
                               Map<String, Object> params) {
		super(context, methodName, params);
	}


	public WarehouseBin_SetQty(Context context, String methodName,
                               Map<String, Object> params, Map<String, Object> extras) {
		super(context, methodName, params, extras);
	}


	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		initLoadingDialog(getContext().getString(R.string.setting_physical));

        // The loading dialog cannot be dismissed by a touch outside it or by the back key while
        // the quantity is being set.
        MaterialDialogManager.indeterminateProgressDialog.setCanceledOnTouchOutside(false);
        MaterialDialogManager.indeterminateProgressDialog.setCancelable(false);
	}


	@Override
	protected void parseResponse(Object response) {
		// Only SoapPrimitive and SoapFault replies are handled; any other reply type gives no
		// message.
		if (response instanceof SoapPrimitive) {
			
			SoapPrimitive primitve = (SoapPrimitive) response;
			
			// The primitive's value is read as the server's success flag.
			boolean wasUpdateSuccessful = SoapUtils.convertPrimitiveToBool(primitve);
			
			if (wasUpdateSuccessful) {

                // drop the product progress qty dialog reference
                ProductProgressQtyDialogInstance.clear();

                // Missing keys give 0 and an empty name. A Qty stored as something other than an
                // Integer throws ClassCastException here, before the try below.
                int qty = params.containsKey("Qty") ? (int) params.get("Qty") : 0;
                String binName = params.containsKey("BinName") ? (String) params.get("BinName") : "";

                try{

                    Context context = getContext();
                    // Everything after a successful update needs an IProductsListActivity; other
                    // contexts get no toast and no list update.
                    if (context instanceof IProductsListActivity) {
                        IProductsListActivity ipla = (IProductsListActivity) context;
                        Product lastSkuPhysicalSet = ipla.getCurrentFocusedProduct();

                        // oldQty keeps the quantity from before the update so that
                        // ProductAttributesActivity can be adjusted by the difference; the
                        // Integer.MAX_VALUE set below marks that no focused product was found.
                        int oldQty = 0;
                        if (lastSkuPhysicalSet != null) {

                            oldQty = lastSkuPhysicalSet.getQtyAvailable();
                            // The focused product itself takes the new quantity, and this is the
                            // product whose sku, bin name and quantity are later copied into other
                            // screens' lists.
                            lastSkuPhysicalSet.setQtyAvailable(qty);

                            ipla.highlightRow(lastSkuPhysicalSet);

                            ConsoleLogger.infoConsole(getClass(), "lastSkuPhysicalSet = " + lastSkuPhysicalSet.getSku());

                            String msg = "Successfully set physical to "
                                    +
                                    +
                                    qty +
                                    getContext().getString(R.string.units_of)
                                    +
                                    lastSkuPhysicalSet.getSku()
                                    +
                                    getContext().getString(R.string.to_bin)
                                    +
                                    binName;

                            ToastMaker.success(getContext(), msg);

                            // update the matching bin in the bin suggestions of each listed product
                            for (Product product : ipla.getProducts()) {
                                for (ProductWarehouseBin bin : product.getBinSuggestions()) {
                                    // Matches only the bin that was set, for the sku that was set.
                                    if (product.skuEquals(lastSkuPhysicalSet.getSku())
                                            && bin.getBinName().equalsIgnoreCase(binName)) {
                                        // break only leaves the bin loop, so every product in the
                                        // list with the same sku has its matching bin updated.
                                        bin.setQtyAvailable(qty);
                                        break;
                                    }
                                }
                            }
                        }
                        else {
                            oldQty = Integer.MAX_VALUE;
                        }

                        // Row selection and the adapter refresh apply only when the activity also
                        // exposes a SwipeMenuListView.
                        if (context instanceof ISwipeMenuListViewActivity) {
                            ISwipeMenuListViewActivity sml = (ISwipeMenuListViewActivity) context;
                            SwipeMenuListView listView = sml.getListView();

                            int index = 0;

                            // manage bins
                            if (sml instanceof ManageBinActivity) {
                                // get index of last set product
                                for (int i = 0; i < ipla.getProducts().size(); i++) {
                                    // The sku is compared ignoring case, and the list scrolls to
                                    // the first matching row.
                                    if (ipla.getProducts().get(i).getSku().equalsIgnoreCase(lastSkuPhysicalSet.getSku())) {
                                        index = i;
                                        ListViewUtils.setSelection(listView, index);
                                        break;
                                    }
                                }
                            }
                            // product bins
                            else if (sml instanceof ProductWarehouseBinsActivity) {
                                // get index of last set bin
                                for (int i = 0; i < ipla.getProducts().size(); i++) {
                                    // Here the row is found by bin name rather than by sku,
                                    // compared with the focused product's bin name.
                                    if (ipla.getProducts().get(i).getBinName().equalsIgnoreCase(lastSkuPhysicalSet.getBinName())) {
                                        index = i;
                                        ListViewUtils.setSelection(listView, index);
                                        break;
                                    }
                                }

                                // Totals and sort order are recomputed after the quantity change
                                // and before the adapter is notified below.
                                ProductWarehouseBinsActivity pwba = (ProductWarehouseBinsActivity) sml;

                                // recalculate headers
                                pwba.updateTotalBins();
                                pwba.updateTotalQty();
                                pwba.sortList();

                                if (ActivityLauncher.getInstance().activityStack.top() != null) {
                                    if (ActivityLauncher.getInstance().activityStack.top() instanceof ProductAttributesActivity) {
                                        ProductAttributesActivity attrAct = (ProductAttributesActivity) ActivityLauncher.getInstance().activityStack.top();
                                        // Skipped when no focused product was found, because
                                        // oldQty then holds the Integer.MAX_VALUE marker instead
                                        // of a real quantity.
                                        if (oldQty != Integer.MAX_VALUE) {
                                            // adjustBy keeps its sign. For example, oldQty 10 and
                                            // qty 4 gives -6, and oldQty 4 and qty 10 gives 6.
                                            int adjustBy = qty - oldQty;
                                            attrAct.adjustQtyOnHandValue(adjustBy);
                                        }
                                    }
                                }
                            }

                            // Runs for every swipe-list activity, after the list data and totals
                            // above have changed.
                            sml.getAdapter().notifyDataSetChanged();
                            ConsoleLogger.infoConsole(getClass(), "adapter notified");
                        }

                        // sync the bin suggestions in the previous activity's product list
                        checkLastActivityToUpdatePossibleBinSuggestions(lastSkuPhysicalSet);

                    }
                }
                catch (Exception e) {
                    // A failure in these screen updates is logged and shown as a warning toast;
                    // the server has already accepted the quantity at this point.
                    String msg = "An error occurred client side while parsing data from the response."
                            + " StackTrace below";
                    Trace.logErrorWithMethodName(getContext(), msg, new Object() {});
                    Trace.printStackTrace(getClass(), e);
                    toastWarning(getContext().getString(R.string.error_check_log));
                }
			}
			else {
				// A false reply means the server did not apply the quantity, so the lists are left
				// unchanged.
				String msg = getContext().getString(R.string.adjust_qty_failure);
				toastError(msg);
			}
		}
		else if (response instanceof SoapFault) {
			SoapFault fault = (SoapFault) response;
			// Faults are both written to the log and shown to the user.
			Trace.logSoapFault(getContext(), fault);
			SoapUtils.parseAndDisplaySoapFault(getContext(), fault);
		}
	}


    /**
     * Updates the bin suggestions of the product list held by the activity on top of the stack
     * with the bin which was just set.
     */
    private void checkLastActivityToUpdatePossibleBinSuggestions(Product lastSkuPhysicalSet) {
        try {
            // A top entry that is not an Activity throws ClassCastException, which is caught
            // below; a null top matches none of the branches, so nothing is updated.
            final Activity lastActivity = (Activity) ActivityLauncher.activityStack.top();

            if (lastActivity instanceof PickListProductBasedActivity) {
                ConsoleLogger.infoConsole(getClass(),
                        "lastActivity instanceof PickListProductBasedActivity");

                if (PickListProductBasedInstance.getInstance().isNull()) {
                    // cant do anything anyways
                    return;
                }

                // The raw List cast lets the singleton's list be used as List<Product>; each
                // branch then refreshes its own adapter so that the changed bins are redrawn.
                List<Product> products = (List) PickListProductBasedInstance.getInstance().getProducts();
                Product product = lastSkuPhysicalSet;
                updateBinSuggestions(products, product);

                PickListProductBasedInstance.getInstance().getAdapter().notifyDataSetChanged();
            }
            else if (lastActivity instanceof PickListOrderBasedActivityPageThree) {
                ConsoleLogger.infoConsole(getClass(),
                        "lastActivity instanceof PickListOrderBasedActivityPageThree");

                // Same update for the products of the order-based pick list's page three.
                List<Product> products = (List)
                        PickListOrderBasedModule.getInstance()
                                .getPageThreeInstance().getProducts();
                Product product = lastSkuPhysicalSet;
                updateBinSuggestions(products, product);

                PickListOrderBasedModule.getInstance()
                        .getPageThreeInstance().getAdapter().notifyDataSetChanged();
            }
            else if (lastActivity instanceof FBAInboundShipmentsPickActivity) {
                ConsoleLogger.infoConsole(getClass(),
                        "lastActivity instanceof FBAInboundShipmentsPickActivity");

                FBAInboundShipmentsPickActivityInstance instance =
                        FBAInboundShipmentsPickActivityInstance.getInstance();
                if (instance.isNull()) {
                    return;
                }

                List<Product> products = (List) FBAInboundShipmentsPickActivityInstance
                        .getInstance().getProducts();
                Product product = lastSkuPhysicalSet;
                updateBinSuggestions(products, product);

                FBAInboundShipmentsPickActivityInstance
                        .getInstance().getAdapter().notifyDataSetChanged();
            }
            // nothing to update for this activity
            else if (lastActivity instanceof FBAInboundShipmentPickPackagesActivity) {
                ConsoleLogger.infoConsole(getClass(),
                        "lastActivity instanceof FBAInboundShipmentPickPackagesActivity");
            }
            else if(lastActivity instanceof KitAssemblyActivity) {
                ConsoleLogger.infoConsole(getClass(),
                        "lastActivity instanceof KitAssemblyActivity");

                KitAssemblyInstance instance = KitAssemblyInstance.getInstance();
                if (instance.isNull()) {
                    return;
                }
                // For kit assembly, the list that is updated is the one returned by getKitParent.
                List<Product> products =
                        (List) KitAssemblyInstance.getInstance().getKitParent();
                Product product = lastSkuPhysicalSet;
                updateBinSuggestions(products, product);

                KitAssemblyInstance.getInstance().getAdapter().notifyDataSetChanged();
            }
            else if (lastActivity instanceof PickListKitBasedActivityTwo) {
                ConsoleLogger.infoConsole(getClass(),
                        "lastActivity instanceof PickListKitBasedActivityTwo");

                if (PickListKitBasedPageTwoInstance.getInstance().isNull()) {
                    return;
                }

                List<Product> products =
                        (List) PickListKitBasedPageTwoInstance
                                .getInstance().getProducts();
                Product product = lastSkuPhysicalSet;
                updateBinSuggestions(products, product);

                PickListKitBasedPageTwoInstance
                        .getInstance().getAdapter().notifyDataSetChanged();
            }

        }
        catch (ClassCastException e) {
            Trace.printStackTrace(getClass(), e);
        }

    }


    /**
     * This is the only call of the three-argument form, and it passes true, so updating stops
     * after the first product with a matching sku.
     */
    private void updateBinSuggestions(List<Product> products, Product product) {
        updateBinSuggestions(products, product, true);
    }


    /**
     * For a product p with the same sku as product, copies product's quantity into the bin
     * suggestion whose name equals product's bin name. If no bin matches, it appends a new
     * ProductWarehouseBin built from product, then re-sorts the suggestions. product's quantity is
     * the new one, set on the focused product before this runs. A null product or list throws
     * NullPointerException, which is only logged.
     */
    private void updateBinSuggestions(List<Product> products, Product product, boolean backAfterMatch) {
        try {

            boolean matchFound = false;
            for (Product p : products) {
                if (p.skuEquals(product.getSku())) {
                    for (ProductWarehouseBin pwb : p.getBinSuggestions()) {
                        // match found
                        if (pwb.getBinName().equalsIgnoreCase(product.getBinName())) {
                            pwb.setQtyAvailable(product.getQtyAvailable());
                            matchFound = true;

                            ConsoleLogger.infoConsole(getClass(), pwb.toString());
                            break;
                        }
                    }
                    //match not found, add an entirely new bin
                    if (!matchFound) {
                        ConsoleLogger.infoConsole(getClass(), "matchFound = false");
                        // Appending the bin lets the screen show a bin that was not among the
                        // fetched suggestions.
                        ProductWarehouseBin bin = new ProductWarehouseBin(product);
                        p.getBinSuggestions().add(bin);
                        ConsoleLogger.infoConsole(getClass(), bin.toString());
                    }
                    try {
                        // Re-sorting puts a changed or appended bin in its place under
                        // ProductWarehouseBinMultiSort; if sorting fails, the failure is logged
                        // and the unsorted list is kept.
                        Collections.sort(p.getBinSuggestions(), new ProductWarehouseBinMultiSort());
                    } catch (Exception e) {
                        Trace.printStackTrace(getClass(), e);
                    }
                    try {
                        // Pick-list products also pass the request's Qty, or 0 when it is absent,
                        // to adjustTotalPhysicalQty; a failure there is logged and does not stop
                        // the return below.
                        if (p instanceof PickListProduct) {
                            ((PickListProduct) p).adjustTotalPhysicalQty(params.containsKey("Qty")
                                    ? (int) params.get("Qty")
                                    : 0);
                        }
                    }
                    catch (Exception e) {
                        Trace.printStackTrace(getClass(), e);
                    }

                    // With true, this returns after the first product whose sku matched, whether
                    // or not one of its bins matched.
                    if (backAfterMatch) {
                        return;
                    }
                }
            }
        }
        catch (NullPointerException e) {
            // Each caught type is only logged, so any products changed before the failure keep
            // their changes.
            Trace.printStackTrace(getClass(), getContext(), e);
        }
        catch (ArrayIndexOutOfBoundsException e) {
            Trace.printStackTrace(getClass(), getContext(), e);
        }
        catch (IllegalArgumentException e) {
            Trace.printStackTrace(getClass(), getContext(), e);
        }
        catch (ClassCastException e) {
            Trace.printStackTrace(getClass(), getContext(), e);
        }
    }
}

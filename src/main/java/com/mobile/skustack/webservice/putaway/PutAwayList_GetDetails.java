/*
 * Runs the PutAwayList_GetDetails SOAP call and acts on its result according to the inherited
 * callType. Before the call it sets a loading message. Afterwards it wraps a SoapObject reply in a
 * PutAwayList_GetDetailsResponse and does one of three things: stores it in the shared
 * PutAwayListInstance singleton, hands it to the calling screen, or resolves a product search.
 * Each branch checks the Context's type before casting, so a branch does nothing when called from
 * an unexpected screen. Initial, ChangeFilters, Paging and Refresh replace the singleton's
 * response before any screen reads it back, while InfinitePaging only appends to the screen.
 */
package com.mobile.skustack.webservice.putaway;

import android.content.Context;

import com.mobile.skustack.AppSettings;
import com.mobile.skustack.R;
import com.mobile.skustack.activities.IProgressQtyListActivity;
import com.mobile.skustack.activities.PutAwayListActivity;
import com.mobile.skustack.activities.PutAwayListDetailActivity;
import com.mobile.skustack.activities.singletons.PutAwayListInstance;
import com.mobile.skustack.enums.BasicAction;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.interfaces.IRefreshable;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.putawaylist.PutAwayList;
import com.mobile.skustack.models.putawaylist.PutAwayListProduct;
import com.mobile.skustack.models.responses.putaway.PutAwayList_GetDetailsResponse;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class PutAwayList_GetDetails extends WebService
{
    public PutAwayList_GetDetails(Context context, Map<String, Object> params)
    {
        // Delegates with an empty header map, so callers that need no headers don't have to build
        // one.
        this(context, params, new HashMap<String, Object>());
    }

    public PutAwayList_GetDetails(Context context, Map<String, Object> params, Map<String, Object> headers)
    {
        // The string given to the superclass is the web method name for this call.
        super(context, "PutAwayList_GetDetails", params, headers);
    }

    @SuppressWarnings("incomplete-switch")
    @Override
    protected void onPreExecute(){
        super.onPreExecute();
        // Call types not listed here, such as Refresh, get no loading message from this switch;
        // the suppressed warning allows the gaps.
        switch (callType){
            case Initial:
            {
                initLoadingDialog(getContext().getString(R.string.fetching_putAway_list));
                break;
            }
            case Search: {
                initLoadingDialog(getContext().getString(R.string.searching_for_product));
                break;
            }
            case Paging:
            case InfinitePaging: {
                // Paging calls get a dialog with an empty message rather than a text resource.
                initLoadingDialog("");
                break;
            }
            case ChangeFilters: {
                initLoadingDialog(getContext().getString(R.string.refreshing_filters));
                break;
            }
        }
    }
    @SuppressWarnings("incomplete-switch")
    @Override
    protected void parseResponse(Object response){

        // A reply that is not a SoapObject is ignored, so none of the branches below run.
        if(response instanceof SoapObject){

            SoapObject soapObject = (SoapObject) response;
            PutAwayList_GetDetailsResponse info = new PutAwayList_GetDetailsResponse(soapObject);
            // The status is read for every call type but is used only by the Initial branch.
            PutAwayList.PutAwayListStatus status = info.getPutAwayList().getStatus();

            switch (callType){
                case Initial: {
                    // The response is stored before the next screen starts, so it is already in
                    // the singleton when that screen opens.
                    PutAwayListInstance.getInstance().setResponse(info);

                    // Open and Complete lists open the list screen and Pending lists open the
                    // detail screen; any other status starts nothing.
                    switch (status){
                        case Open:
                        case Complete: {
                            startActivityWithSlideTransition(PutAwayListActivity.class);
                            break;
                        }
                        case Pending: {
                            startActivityWithSlideTransition(PutAwayListDetailActivity.class);
                            break;
                        }
                    }
                    break;
                }
                case ChangeFilters:{
                    ConsoleLogger.infoConsole(getClass(), "ChangeFilters case");
                    // Only the list screen is updated; from any other screen the response is
                    // dropped and the singleton keeps its old value.
                    if(getContext() instanceof PutAwayListActivity){
                        PutAwayListActivity activity = (PutAwayListActivity) getContext();
                        PutAwayListInstance.getInstance().setResponse(info);
                        // The list is read back from the singleton, which makes it the response
                        // stored on the line above.
                        activity.setList(PutAwayListInstance.getInstance().getResponse());
                    }
                    break;
                }
                case Paging: {
                    if(getContext() instanceof PutAwayListActivity){
                        PutAwayListInstance.getInstance().setResponse(info);
                        PutAwayListActivity activity = (PutAwayListActivity) getContext();
                        activity.setList(PutAwayListInstance.getInstance().getResponse());
                    }
                    break;
                }
                case InfinitePaging: {
                    // The interface check runs first, so a detail screen that also implements
                    // IProgressQtyListActivity takes the first branch. Neither branch updates the
                    // singleton.
                    if(getContext() instanceof IProgressQtyListActivity){
                        IProgressQtyListActivity activity = (IProgressQtyListActivity) getContext();
                        activity.addItemsToList(info);
                    }else if (getContext() instanceof PutAwayListDetailActivity){
                        PutAwayListDetailActivity activity = (PutAwayListDetailActivity) getContext();
                        activity.addItemsToList(info);
                    }
                    break;
                }
                case Refresh: {
                    if(getContext() instanceof IRefreshable){
                        IRefreshable activity = (IRefreshable) getContext();
                        // The singleton is updated before onRefreshFinished so the screen can
                        // reload from it.
                        PutAwayListInstance.getInstance().setResponse(info);
                        activity.onRefreshFinished();
                    }
                    break;
                }
                case Search: {

                    String SKU = "";
                    // SKU keeps the "" passed as the default when the request had no
                    // ProductIDFilter parameter.
                    SKU = getStringParam("ProductIDFilter", SKU);

                    //Check for pallets
                    if(!info.getPalletReference().isEmpty() && getContext() instanceof PutAwayListActivity){
                        // A non-empty pallet reference on the list screen opens the pallet bin
                        // dialog instead, and the product lookup below is skipped.
                        PutAwayListActivity context = (PutAwayListActivity) getContext();
                        context.showPalletBinDialog(SKU);
                        return;
                    }

                    //Check for product not on list
                    if(info.size() == 0)
                    {
                        // An empty result is handled per screen. The list screen shows an error.
                        // The detail screen starts a second lookup: by serial while
                        // isScanningSerial is set, otherwise by basic product info.
                        if (getContext() instanceof PutAwayListActivity){
                            StringBuilder builder = new StringBuilder();
                            // Example: SKU "ABC" gives sorry_product + "ABC" +
                            // not_on_putAway_list, while an empty SKU uses the single
                            // product_not_on_putAway_list text.
                            if(SKU.length() > 0){
                                builder.append(getContext().getString(R.string.sorry_product));
                                builder.append(SKU);
                                builder.append(getContext().getString(R.string.not_on_putAway_list));
                            }else{
                                builder.append(getContext().getString(R.string.product_not_on_putAway_list));
                            }


                            ToastMaker.error(getContext(), builder.toString());
                            // The suffix is added after the toast, so only the logged message
                            // carries it.
                            builder.append(" response.getProducts().size() = 0");
                            Trace.logErrorWithMethodName(getContext(), builder.toString(), new Object() {});
                            return;

                        }else if (getContext() instanceof  PutAwayListDetailActivity){
                            PutAwayListDetailActivity context = (PutAwayListDetailActivity) getContext();

                            if(context.isScanningSerial){
                                WebServiceCaller.putAwayList_GetProductBySerial(getContext(), SKU);
                            }else {
                                WebServiceCaller.getBasicProductInfo(getContext(), SKU);
                            }
                            return;
                        }
                    }

                    // Any exception from here on is printed and swallowed, so a failed lookup
                    // leaves no dialog open and the screen keeps running.
                    try{

                        PutAwayListProduct product = info.getProduct(0);

                        if(getContext() instanceof PutAwayListActivity){
                            if(product != null){
                                PutAwayListActivity context = (PutAwayListActivity) getContext();
                                // The scanned SKU is added as an alias before the product is
                                // focused, so the focused product carries the code the user
                                // scanned.
                                product.addAlias(SKU);
                                context.setCurrentFocusedProduct(product);
                                context.openPutAwayProductDialog(true, SKU);
                            }
                        }else if (getContext() instanceof PutAwayListDetailActivity){
                            if(product != null){
                                PutAwayListDetailActivity context = (PutAwayListDetailActivity) getContext();
                                product.addAlias(SKU);
                                context.setCurrentFocusedProduct(product);
                                String productIdentifier = "";
                                // The identifier is filled only when single-unit put-away scanning
                                // is enforced and a serial is being scanned; it is the same
                                // ProductIDFilter value as SKU, and "" otherwise.
                                if(AppSettings.isEnforceSingleUnitScanningPutAway()){
                                    if(context.isScanningSerial){
                                        productIdentifier = getStringParam("ProductIDFilter", "");
                                    }
                                }
                                // This opens the dialog with BasicAction.Update, whereas the
                                // serial lookup opens it with Add.
                                context.openAddProductToListDialog(product, productIdentifier, true, BasicAction.Update);
                            }else{
                                // A null first product on the detail screen falls back to a basic
                                // product info lookup for the same SKU.
                                WebServiceCaller.getBasicProductInfo(getContext(), SKU);
                            }
                        }

                    } catch (Exception e){
                        Trace.printStackTrace(getClass(), e);
                    }



                    break;
                }
            }
        }
    }
}

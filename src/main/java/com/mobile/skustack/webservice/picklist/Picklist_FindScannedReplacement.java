/*
 * Handles the reply of a lookup for the string held in the ScannedString parameter, where the
 * caller chooses both the web method name and the pick list type. The type decides how the SOAP
 * reply is parsed. Product based and order based page three replies yield a product list that goes
 * through handleListResults, while an order based page one reply is handled inline. In every path,
 * one match moves the user on, several matches open the replacement chooser dialog with the
 * candidates and the scanned text, and none shows an error toast. For one match, handleListResults
 * focuses the product on the current pick screen and opens the pick dialog, while the page one
 * path requests order based page two for that product.
 */
package com.mobile.skustack.webservice.picklist;

import android.app.Activity;
import android.content.Context;

import com.mobile.skustack.APITask;
import com.mobile.skustack.R;
import com.mobile.skustack.activities.PickListOrderBasedActivityPageThree;
import com.mobile.skustack.activities.PickListPickToLightActivity;
import com.mobile.skustack.activities.PickListProductBasedActivity;
import com.mobile.skustack.dialogs.DialogManager;
import com.mobile.skustack.enums.PickListType;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.interfaces.IReplaceProductsActivity;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.models.products.picklist.PickListProduct;
import com.mobile.skustack.models.responses.picklist.PickListGetDetailsOrderBasedResponse;
import com.mobile.skustack.models.responses.picklist.PickListGetDetailsProductBasedResponse;
import com.mobile.skustack.models.responses.picklist.PickListOrderProductsResponse;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.webservice.WebService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class Picklist_FindScannedReplacement extends WebService
{
    /**
     * The constructor overwrites this default with whatever type the caller passes; Default and
     * any other type without a case in parseResponse leave the reply unhandled.
     */
    private PickListType picklistType = PickListType.Default;

    /**
     * The method name is supplied by the caller, so the same reply handling serves whichever
     * lookup endpoint the caller picks.
     */
    public Picklist_FindScannedReplacement(Context context, Map<String, Object> params, Map<String, Object> extras,
                                           String methodName, PickListType pickListType)
    {
        super(context, methodName, params, extras);
        this.picklistType = pickListType;
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
    }

    @Override
    protected void parseResponse(Object response)
    {
        ConsoleLogger.infoConsole(getClass(), "Picklist_FindScannedReplacement > parseResponse");
        ConsoleLogger.infoConsole(getClass(), "picklistType: " + this.picklistType.toString());

        // The scanned text is read back from the request parameters, with an empty string as the
        // default, and is later compared against SKUs ignoring case.
        String scannedReplacement = getStringParam("ScannedString", "");

        // A reply that is not a SoapObject passes through each case without any message or toast.
        switch (picklistType)
        {
            case ProductBased:
                ConsoleLogger.infoConsole(getClass(), "product based");

                if (response instanceof SoapObject)
                {
                    ConsoleLogger.infoConsole(getClass(), "instanceof soap object");

                    SoapObject result = (SoapObject) response;
                    PickListGetDetailsProductBasedResponse pickListResponse = new PickListGetDetailsProductBasedResponse(result);
                    List<PickListProduct> listResults = new ArrayList<>();

                    // The product based reply goes unchanged to the shared one, many or none
                    // handling.
                    List<PickListProduct> listResultsProductBased = pickListResponse.getProducts();
                    ConsoleLogger.infoConsole(getClass(), "listResults.size() " + listResultsProductBased.size());

                    handleListResults(listResultsProductBased, scannedReplacement);

                }
                break;

            case OrderBased:
                ConsoleLogger.infoConsole(getClass(), "order based page 1");

                if (response instanceof SoapObject)
                {
                    ConsoleLogger.infoConsole(getClass(), "instanceof soap object");

                    List<PickListProduct> listResultsOrderBasedPage1 = new LinkedList<>();
                    SoapObject result = (SoapObject) response;
                    PickListGetDetailsOrderBasedResponse pickListResponse = new PickListGetDetailsOrderBasedResponse(result);

                    // The PicklistID request parameter is copied onto the parsed response, so the
                    // response carries the ID used by the follow-up call and by the chooser
                    // dialog.
                    int picklistID = getIntParam("PicklistID");
                    pickListResponse.setPickListID(picklistID);
                    ConsoleLogger.infoConsole(getClass(), "picklistID: " + pickListResponse.getPickListID());
                    // The LinkedList created above is replaced by the response's own list, so its
                    // concrete type depends on the response class.
                    listResultsOrderBasedPage1 = pickListResponse.getListResults();

                    ConsoleLogger.infoConsole(getClass(), "listResultsOrderBasedPage1.size(): " + listResultsOrderBasedPage1.size());

                    //If only one product was found to which contained the scanned value
                    if (listResultsOrderBasedPage1.size() == 1)
                    {
                        ConsoleLogger.infoConsole(getClass(), "One product found for scanned replacement.");

                        if (getContext() instanceof Activity)
                        {
                            Activity activity = (Activity) getContext();
                            ConsoleLogger.infoConsole(getClass(), "getContext instanceof Activity.");
                            PickListProduct plp = listResultsOrderBasedPage1.get(0);
                            ConsoleLogger.infoConsole(getClass(), "plp.getSku(): " + plp.getSku());
                            if (plp != null)
                            {

                                ConsoleLogger.infoConsole(getClass(), "PLP not null.");
                                // Re-read from the response, which holds the value copied in from
                                // the request parameter above.
                                picklistID = pickListResponse.getPickListID();
                                String productID = plp.getSku();

                                // The single product's SKU becomes the ProductID for page two, and
                                // PageNumber is fixed at 1 so the next page starts from the
                                // beginning.
                                Map<String, Object> params = new HashMap<>();
                                params.put("PickListID", picklistID);
                                params.put("PageNumber", 1);
                                params.put("ProductID", productID);

                                // Requests page two of the order based pick list as an initial
                                // call; the handling of that call takes over from here, and no
                                // pick dialog opens on this path.
                                WebServiceCaller.pickListFetchOrderBasedPageTwo(activity, params, APITask.CallType.Initial);
                            }
                        }
                    } else if (listResultsOrderBasedPage1.size() > 1)
                    {
                        ConsoleLogger.infoConsole(getClass(), listResultsOrderBasedPage1.size()
                                + " products found in picklist for scanned replacement.");
                        //then open dialog to service
                        Map<String, Object> params = new HashMap<>();
                        // The chooser gets the scanned text, the full candidate list and the pick
                        // list ID, so a later choice can be tied back to this pick list.
                        params.put("ScannedReplacement", scannedReplacement);
                        params.put("ListResults", listResultsOrderBasedPage1);
                        params.put("PicklistID", pickListResponse.getPickListID());
                        // Dialog DIALOG_SELECT_REPLACEMENT lets the user choose among several matching products; unlike
                        // handleListResults, this path also passes PicklistID.
                        DialogManager.getInstance().show(getContext(), DialogManager.DIALOG_SELECT_REPLACEMENT, params);
                    } else
                    {
                        // An empty page one reply only shows a toast; no dialog opens and no
                        // further request is made.
                        String errorMessage = getContext().getString(R.string.no_products_for_replacement);
                        ToastMaker.error(errorMessage);
                        ConsoleLogger.infoConsole(getClass(), "No products found on picklist for scanned replacement.");
                    }
                }

                break;

            case OrderBasedPage3:
                ConsoleLogger.infoConsole(getClass(), "order based page 3");

                if (response instanceof SoapObject)
                {
                    ConsoleLogger.infoConsole(getClass(), "instanceof soap object");

                    SoapObject result = (SoapObject) response;
                    List<PickListProduct> listResultsOrderBasedPage3 = new LinkedList<>();
                    PickListOrderProductsResponse pickListResponse = new PickListOrderProductsResponse(result);
                    ConsoleLogger.infoConsole(getClass(), "converted to PickListOrderProductsResponse");

                    // Page three replies are read through the order products response type, but
                    // from here on they follow the same path as the product based case.
                    listResultsOrderBasedPage3 = pickListResponse.getProducts();

                    ConsoleLogger.infoConsole(getClass(), "listResultsOrderBasedPage3.size(): " + listResultsOrderBasedPage3.size());

                    handleListResults(listResultsOrderBasedPage3, scannedReplacement);
                    ConsoleLogger.infoConsole(getClass(), "handled list results");

                }
                break;
        }
    }

    /**
     * One match focuses that product and opens the pick dialog, several matches open chooser
     * dialog DIALOG_SELECT_REPLACEMENT, and none shows an error toast.
     */
    private void handleListResults(List<PickListProduct> listResults, String scannedReplacementString)
    {
        ConsoleLogger.infoConsole(getClass(), "handleListResults - scannedReplacementString: " + scannedReplacementString);

        // Exactly one product: only an Activity context can be focused, so any other context ends
        // here without feedback.
        if (listResults.size() == 1)
        {
            ConsoleLogger.infoConsole(getClass(), "One product found for scanned replacement.");
            if (getContext() instanceof Activity)
            {
                Activity activity = (Activity) getContext();
                ConsoleLogger.infoConsole(getClass(), "getContext instanceof Activity.");
                // With one match, the only candidate is the first element, and its replacements
                // are searched for the scanned SKU.
                PickListProduct plp = listResults.get(0);
                // getReplacements() may be null here, so its size is logged only when the list
                // exists.
                ConsoleLogger.infoConsole(getClass(), "plp.getReplacements().size() " + (plp.getReplacements() != null ? String.valueOf(plp.getReplacements().size()) : "null"));

                /*
                 * Set the current focused replacement product (the one with the SKU that matches
                 * the one that was scanned by the agent)
                 */
                Product replacementProduct = null;

                // Picks the first replacement whose SKU equals the scan ignoring case; for
                // example, a scan of "ab-1" against replacements "X" and "AB-1" selects the
                // second. If nothing matches or the list is null, replacementProduct stays null.
                if (plp.getReplacements() != null)
                {
                    for (Product product : plp.getReplacements())
                    {
                        if (product.getSku().equalsIgnoreCase(scannedReplacementString))
                        {
                            replacementProduct = product;
                            break;
                        }
                    }
                }


                ConsoleLogger.infoConsole(getClass(), "Got first plp.");
                if (plp != null)
                {
                    ConsoleLogger.infoConsole(getClass(), "PLP not null.");

                    //If we are currently on the "product" based activity
                    if (activity instanceof PickListProductBasedActivity)
                    {
                        ConsoleLogger.infoConsole(getClass(), "PickListProductBasedActivity.");

                        PickListProductBasedActivity pickListActivity = (PickListProductBasedActivity) activity;
                        pickListActivity.setCurrentFocusedProduct(plp);

                        //If the scanned string is not the SKU of the product itself
                        if (!scannedReplacementString.equalsIgnoreCase(plp.getSku()))
                        {
                            // Scanning the product's own SKU leaves any earlier replacement
                            // untouched, while a differing scan with no matching replacement
                            // passes null to setReplacementProduct.
                            if (activity instanceof IReplaceProductsActivity)
                                ((IReplaceProductsActivity) activity).setReplacementProduct(replacementProduct);
                        }

                        // Runs last, after the focused product and any replacement have been set
                        // on the activity.
                        pickListActivity.openPickDialog();
                    } else if (activity instanceof PickListPickToLightActivity)
                    {
                        PickListPickToLightActivity pickListActivity = (PickListPickToLightActivity) activity;

                        pickListActivity.setCurrentFocusedProduct(plp);

                        //If the scanned string is not the SKU of the product itself
                        if (!scannedReplacementString.equalsIgnoreCase(plp.getSku()))
                        {
                            if (activity instanceof IReplaceProductsActivity)
                                ((IReplaceProductsActivity) activity).setReplacementProduct(replacementProduct);
                        }

                        pickListActivity.openPickDialog();
                    } else if (activity instanceof PickListOrderBasedActivityPageThree)
                    {
                        // Order based page three follows the same three steps as the other two
                        // screens, through its own class.
                        PickListOrderBasedActivityPageThree pickListActivity = ((PickListOrderBasedActivityPageThree) activity);

                        pickListActivity.setCurrentFocusedProduct(plp);

                        //If the scanned string is not the SKU of the product itself
                        if (!scannedReplacementString.equalsIgnoreCase(plp.getSku()))
                        {
                            if (activity instanceof IReplaceProductsActivity)
                                ((IReplaceProductsActivity) activity).setReplacementProduct(replacementProduct);
                        }

                        pickListActivity.openPickDialog();
                    }
                }
            }
        } else if (listResults.size() > 1)
        {
            ConsoleLogger.infoConsole(getClass(), listResults.size() + " products found in picklist for scanned replacement.");
            //then open dialog to service
            Map<String, Object> params = new HashMap<>();
            params.put("ScannedReplacement", scannedReplacementString);
            // The whole candidate list goes to the chooser unfiltered, so the user picks among
            // every product the lookup returned.
            params.put("ListResults", listResults);
            // Dialog DIALOG_SELECT_REPLACEMENT receives the scanned text and the candidates, but no picklist ID on this
            // path.
            DialogManager.getInstance().show(getContext(), DialogManager.DIALOG_SELECT_REPLACEMENT, params);
        } else
        {
            // A reply with no products shows the same error toast as the empty page one path and
            // opens nothing.
            String errorMessage = getContext().getString(R.string.no_products_for_replacement);

            ToastMaker.error(errorMessage);
            ConsoleLogger.infoConsole(getClass(), "No products found on picklist for scanned replacement.");
        }
    }


}

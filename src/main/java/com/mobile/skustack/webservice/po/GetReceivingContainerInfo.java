/*
 * Calls GetReceivingContainerInfo_WithFilters for one receiving container and applies the parsed
 * response according to the call type. Every parsed response is first stored in
 * POReceiveContainerActivityInstance. When the context is an Activity, Initial opens
 * POReceiveContainerActivity, Paging and ChangeFilters replace its response, InfinitePaging
 * appends items, Refresh refreshes the activity, and Search focuses the first matching item and
 * opens the receive dialog. After parsing, a queued task is removed from
 * WebServiceAsyncTaskManager when the method name matches GetPurchaseOrderInfo2.
 */
package com.mobile.skustack.webservice.po;

import android.app.Activity;
import android.content.Context;

import com.mobile.skustack.R;
import com.mobile.skustack.activities.POReceiveContainerActivity;
import com.mobile.skustack.activities.singletons.POReceiveContainerActivityInstance;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.manager.WebServiceAsyncTaskManager;
import com.mobile.skustack.models.po.ReceivingContainerItemInfo;
import com.mobile.skustack.models.responses.po.GetReceivingContainerInfoResponse;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class GetReceivingContainerInfo extends WebService
{
   
   public GetReceivingContainerInfo(Context context, Map<String, Object> parameters)
   {
      this(context, parameters, new HashMap<String, Object>());
   }
   
   
   public GetReceivingContainerInfo(Context context, Map<String, Object> parameters,
         Map<String, Object> extras)
   {
      super(context, "GetReceivingContainerInfo_WithFilters", parameters, extras);
   }
   
   
   @Override
   protected void onPreExecute()
   {
      super.onPreExecute();
      // Only Initial shows a dialog with text; Paging shows one with empty text, and every other
      // call type shows none.
      switch(this.callType)
      {
         case Initial:
            this.initLoadingDialog(this.getContext().getString(
               R.string.getting_container_info));
            break;
         case Paging:
            this.initLoadingDialog("");
            break;
         case InfinitePaging:
            break;
         case ChangeFilters:
            break;
         case Refresh:
            break;
         case Search:
            break;
         default:
            break;
      }
   }
   
   @Override
   protected void parseResponse(Object response)
   {
      if(response instanceof SoapObject)
      {
         final GetReceivingContainerInfoResponse response2 = new GetReceivingContainerInfoResponse(
               (SoapObject) response);
         
         ConsoleLogger.infoConsole(getClass(), "response.totalItems = " + 
               response2.getTotalItems());
         
         // Saved for every call type before any UI branching, even when the context is not an
         // Activity.
         POReceiveContainerActivityInstance.getInstance().setResponse(response2);
         
         if(this.getContext() instanceof Activity)
         {
            Activity activity = (Activity) this.getContext();
            switch(this.callType)
            {
               case InfinitePaging:
                  if(this.getContext() instanceof POReceiveContainerActivity)
                  {
                     // Copies the container's item list into the list results before the activity
                     // appends them to its existing list.
                     response2.setListResults(response2.getInfo().getItems());
                     ((POReceiveContainerActivity) this.getContext())
                           .addItemsToList(response2);
                  }
                  break;
                  
               case Paging:            
                  if(this.getContext() instanceof POReceiveContainerActivity)
                  {
                     ((POReceiveContainerActivity) this.getContext())
                           .setResponse(response2);
                  }
                  break;
                  
               case Refresh:
                  // Refresh calls refreshActivity whatever the concrete activity type is.
                  this.refreshActivity();
                  break;
                  
               case Initial:
                  this.startActivityWithSlideTransition(
                     POReceiveContainerActivity.class, true);
                  break;
                  
               case ChangeFilters:
                  ConsoleLogger.infoConsole(getClass(), "ChangeFilters case");
                  // An empty filtered result is still set on the activity after the toast and log,
                  // so the list then shows no items.
                  if(response2.getInfo().getItems().size() == 0)
                  {
                     ToastMaker.error(getContext(), 
                           getContext().getString(R.string.no_products_found));
                     Trace.logResponseError(getContext(), 
                           "Sorry no products found!");
                  }
                  if(activity instanceof POReceiveContainerActivity)
                  {
                     ((POReceiveContainerActivity) this.getContext())
                           .setResponse(response2);
                  }
                  break;
                  
               case Search:
                  ConsoleLogger.infoConsole(getClass(), "Search case");
                  if(this.getContext() instanceof POReceiveContainerActivity)
                  {
                     POReceiveContainerActivity poReceiveContainerActivity
                        = ((POReceiveContainerActivity) this.getContext());
                     
                     List<ReceivingContainerItemInfo> items = response2
                           .getInfo().getItems();
                     // Example: searching "ABC" that matches items takes the first one, adds "ABC"
                     // as an alias, focuses it and opens the receive dialog with the dimensions
                     // prompt. A null first item does nothing and shows no message.
                     if(items.size() > 0)
                     {  // If there were any items in the list, get the first
                        ReceivingContainerItemInfo item = items.get(0);
                        if(item != null)
                        {  // Add the alias that was entered in the search field
                           item.addAlias(this.getStringParam("ProductID"));
                           // Set the current focused product to our matching item
                           poReceiveContainerActivity.setCurrentFocusedProduct(item);
                           // Open the receive dialog with dimensions prompt
                           poReceiveContainerActivity.openReceiveDialogWithDimensPrompt(true);   
                        }
                     }
                     else
                     {  // Tell the user the ProductID wasn't found in this container
                        // The message joins the couldn't-find text, the raw ProductID param and a
                        // container suffix.
                        StringBuilder builder = new StringBuilder();
                        builder.append(getContext().getString(R.string.couldnt_find_product));
                        builder.append(this.params.get("ProductID"));
                        builder.append(" in this container");
                        ToastMaker.error(getContext(), builder.toString());
                     }
                     break;
                  }
            }
         }
      }
      // Sits outside the SoapObject check, so it runs for any response; the method name is
      // compared ignoring case.
      if(this.methodName.equalsIgnoreCase("GetPurchaseOrderInfo2"))
      {  // Remove the task from the WebServiceAsyncTaskManager queue
         WebServiceAsyncTaskManager.getInstance().remove((byte) 6);
         return;
      }
   }
}

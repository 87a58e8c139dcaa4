/*
 * Looks up the containers for a purchase order through POContainer_GetAllForPOID and routes the
 * parsed POContainer_GetAll_Response. A non-empty result is stored in
 * FindPOContainerActivityInstance. From WarehouseManagementActivity, one container leads straight
 * to its receiving info and several open FindPOContainerActivity with this task's params, while
 * from FindMorePOsActivity the list is refreshed or paged. An empty result shows and logs the
 * plain no-containers message.
 */
package com.mobile.skustack.webservice.po;

import android.content.Context;

import com.mobile.skustack.APITask;
import com.mobile.skustack.ActivityLauncher;
import com.mobile.skustack.R;
import com.mobile.skustack.activities.FindMorePOsActivity;
import com.mobile.skustack.activities.FindPOContainerActivity;
import com.mobile.skustack.activities.WarehouseManagementActivity;
import com.mobile.skustack.activities.singletons.FindPOContainerActivityInstance;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.po.POContainer;
import com.mobile.skustack.models.responses.po.POContainer_GetAll_Response;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class POContainer_GetAllForPOID extends WebService
{
   
   public POContainer_GetAllForPOID(Context context, Map<String, Object> parameters)
   {
      this(context, parameters, new HashMap<String, Object>());
   }
   
   
   public POContainer_GetAllForPOID(Context context, Map<String, Object> parameters,
         Map<String, Object> extras)
   {
      super(context, "POContainer_GetAllForPOID", parameters, extras);
   }
   
   
   @Override
   protected void onPreExecute()
   {
      super.onPreExecute();
      // Only Initial and Paging show a loading dialog, both with the fetching text; InfinitePaging
      // and every other call type show none.
      switch(this.callType)
      {
         case Initial:
            this.initLoadingDialog(this.getContext().getString(
               R.string.fetching_container));
            break;
         case Paging:
            this.initLoadingDialog(this.getContext().getString(
               R.string.fetching_container));
            break;
      }
   }
   
   @Override
   protected void parseResponse(Object response)
   {
      if(response instanceof SoapObject)
      {
         SoapObject soapObject = (SoapObject) response;
         POContainer_GetAll_Response POContainerGetAllResponse = new POContainer_GetAll_Response(
            soapObject);
         int size = POContainerGetAllResponse.getListResults().size();
         if(size > 0)
         {
            // Stored before routing, including when the single-container path skips the list
            // screen.
            FindPOContainerActivityInstance.getInstance().setResponse(POContainerGetAllResponse);
            if(getContext() instanceof WarehouseManagementActivity)
            {
               WarehouseManagementActivity warehouseManagementActivity = ((WarehouseManagementActivity) this.getContext());
               if(size == 1)
               {                  
                  // Example: a PO with only container 12 starts getReceivingContainerInfo for 12
                  // as an Initial call, and no list screen opens.
                  POContainer container = POContainerGetAllResponse.getListResults().get(0);
                  long containerID = container.getId();
                  // Closes this task's loading dialog before the follow-up receiving-info call
                  // starts.
                  this.dismissLoadingDialog();
                  
                  WebServiceCaller.getReceivingContainerInfo(getContext(),
                     containerID, APITask.CallType.Initial);
                  return;
               }
               
               // The request params are passed whole as launch extras for the container list.
               ActivityLauncher.getInstance().startActivityWithSlideTransition_WithExtras(
                  warehouseManagementActivity, FindPOContainerActivity.class, this.params);
            }
            else if(getContext() instanceof FindMorePOsActivity)
            {
               // Every call type from FindMorePOsActivity goes to the shared refresh-or-page
               // handler.
               this.findMoreListActivity_OnRefreshOrPage(POContainerGetAllResponse);
            }
         }
         else
         {
            StringBuilder builder = new StringBuilder();
            // Unlike the general container lookup, no ProductID is appended, so the message is
            // always the same resource text.
            builder.append(this.getContext().getString(R.string.no_containers_found));
            ToastMaker.error(getContext(), builder.toString());
            // The anonymous Object's enclosing method is parseResponse, which the logger can read
            // through reflection.
            Trace.logErrorAndErrorConsoleWithMethodName(getContext(),
               builder.toString(), new Object() {});
         }
      }
   }
}

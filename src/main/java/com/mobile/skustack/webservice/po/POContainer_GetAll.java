/*
 * Runs a container lookup and routes the parsed POContainer_GetAll_Response. It uses
 * POContainer_GetAll by default, or a caller-supplied method name through the four-argument
 * constructor. A non-empty result is stored in FindPOContainerActivityInstance. From
 * WarehouseManagementActivity, one container leads straight to its receiving info and several open
 * FindPOContainerActivity with this task's params, while from FindMorePOsActivity the list is
 * refreshed or paged. An empty result shows and logs an error that names the ProductID param when
 * one was given.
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

public class POContainer_GetAll extends WebService
{
   
   public POContainer_GetAll(Context context, Map<String, Object> parameters)
   {
      this(context, parameters, new HashMap<String, Object>());
   }
   
   
   public POContainer_GetAll(Context context, Map<String, Object> parameters,
         Map<String, Object> extras)
   {
      super(context, "POContainer_GetAll", parameters, extras);
   }
   
   
   public POContainer_GetAll(Context context, String methodName,
         Map<String, Object> parameters, Map<String, Object> extras)
   {
      super(context, methodName, parameters, extras);
   }
   
   
   @Override
   protected void onPreExecute()
   {
      super.onPreExecute();
      // Initial and Paging share the fetching text, InfinitePaging gets empty text, and other call
      // types show no dialog.
      switch(this.callType)
      {
         case Initial:
         case Paging:
            this.initLoadingDialog(this.getContext().getString(
               R.string.fetching_container));
            break;
         case InfinitePaging:
            this.initLoadingDialog("");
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
            FindPOContainerActivityInstance.getInstance().setResponse(POContainerGetAllResponse);
            if(getContext() instanceof WarehouseManagementActivity)
            {
               WarehouseManagementActivity warehouseManagementActivity = ((WarehouseManagementActivity) this.getContext());
               if(size == 1)
               {                  
                  // Example: a lookup that finds only container 7 starts getReceivingContainerInfo
                  // for 7 as an Initial call instead of opening the list screen.
                  POContainer container = POContainerGetAllResponse.getListResults().get(0);
                  long containerID = container.getId();
                  // Closes this task's loading dialog before handing off to the receiving-info
                  // call.
                  this.dismissLoadingDialog();
                  
                  WebServiceCaller.getReceivingContainerInfo(getContext(),
                     containerID, APITask.CallType.Initial);
                  return;
               }
               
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
            builder.append(this.getContext().getString(R.string.no_containers_found));
            // getStringParam must return a non-null string here. Example: ProductID "SKU1" gives
            // the no-containers text followed by " containing ProductID SKU1", while an empty
            // ProductID leaves the base text alone.
            if(!this.getStringParam("ProductID").isEmpty())
            {
               builder.append(" containing ProductID ");
               builder.append(this.getStringParam("ProductID"));
            }
            ToastMaker.error(getContext(), builder.toString());
            // The anonymous Object's enclosing method is parseResponse, which the logger can read
            // through reflection.
            Trace.logErrorAndErrorConsoleWithMethodName(getContext(),
               builder.toString(), new Object() {});
         }
      }
   }
}

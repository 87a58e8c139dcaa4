/*
 * Runs the GetPurchaseOrderInfosSummary_New call and routes the parsed summary list by calling
 * screen and call type. The constructor reads the POType from extras, falling back to
 * PurchaseOrder. That type picks the loading text and decides whether a single match opens credit
 * memo info or purchase order info. A non-empty result is stored in FindPurchaseOrdersInstance.
 * From WarehouseManagementActivity, several matches open FindMorePOsActivity with the request
 * params plus POType and any WallSelected extra, while from FindMorePOsActivity the list is paged,
 * refreshed or replaced.
 */
package com.mobile.skustack.webservice.po;

import android.content.Context;

import com.mobile.skustack.APITask;
import com.mobile.skustack.ActivityLauncher;
import com.mobile.skustack.R;
import com.mobile.skustack.activities.FindMorePOsActivity;
import com.mobile.skustack.activities.WarehouseManagementActivity;
import com.mobile.skustack.activities.singletons.FindPurchaseOrdersInstance;
import com.mobile.skustack.enums.POType;
import com.mobile.skustack.enums.ReceivingMode;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.po.PurchaseOrderInfoSummary;
import com.mobile.skustack.models.po.ReceiveFilters;
import com.mobile.skustack.models.responses.po.GetPurchaseOrderInfosSummaryResult;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class GetPurchaseOrderInfosSummary_New extends WebService
{
// ATTRIBUTES
   private POType poType = POType.PurchaseOrder;
   
   
   /**
    * Uses a caller-chosen method name and never reads the POType extra, so poType stays
    * PurchaseOrder here.
    */
   public GetPurchaseOrderInfosSummary_New(Context context, String methodName,
      Map<String, Object> params, Map<String, Object> extras)
   {
      super(context, methodName, params, extras);
   }
   
   
   /**
    * Passes an empty extras map, so the POType lookup below falls back to PurchaseOrder.
    */
   public GetPurchaseOrderInfosSummary_New(Context context, Map<String, Object> params)
   {
      this(context, params, new HashMap<String, Object>());
   }
   
   
   public GetPurchaseOrderInfosSummary_New(Context context, Map<String, Object> parameters,
         Map<String, Object> extras)
   {
      super(context, "GetPurchaseOrderInfosSummary_New", parameters, extras);
      this.poType = POType.PurchaseOrder;
      try
      {
         // getExtra returns PurchaseOrder when the key is absent; an extra that is not a POType
         // makes the cast throw, and the catch below handles it.
         this.poType = (POType) this.getExtra("POType", POType.PurchaseOrder);
      }
      catch(Exception e)
      {
         Trace.printStackTrace(getClass(), e,
            "Failed to get POType from WebService class extras!"
               + " Set to POType.PurchaseOrder as default.");
         ToastMaker.genericErrorCheckLogFiles();
         // After the toast the task is cancelled, and poType keeps the PurchaseOrder value set
         // just above.
         this.cancel(true);
      }
   }
   
   
   @Override
   protected void onPreExecute()
   {
      super.onPreExecute();
      // Paging always shows the purchase order text, even for credit memos; Refresh, ChangeFilters
      // and Search fall through with no dialog set here.
      switch(this.callType)
      {
         case Initial:
            this.initLoadingDialog(this.poType == POType.PurchaseOrder
               ? this.getContext().getString(R.string.fetching_pos)
               : getContext().getString(R.string.fetching_creditMemos));
            break;
         case Paging:
            this.initLoadingDialog(this.getContext().getString(
               R.string.fetching_pos));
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
         GetPurchaseOrderInfosSummaryResult getPurchaseOrderInfosSummaryResult = new GetPurchaseOrderInfosSummaryResult(soapObject);
         // The size picks the path: zero shows an error, exactly one from
         // WarehouseManagementActivity opens that record directly, and more than one opens the
         // list screen.
         int size = getPurchaseOrderInfosSummaryResult.getListResults().size();
         if(size > 0)
         {
            // Stored before any routing, so it is also kept when a single match goes straight to
            // the detail call.
            FindPurchaseOrdersInstance.getInstance().setResponse(getPurchaseOrderInfosSummaryResult);
            if(getContext() instanceof WarehouseManagementActivity)
            {
               WarehouseManagementActivity warehouseManagementActivity = ((WarehouseManagementActivity) this.getContext());
               // Example: a search that returns only PO id 42 calls getPurchaseOrderInfo for page
               // 1 of 42 with the current receive filters, Normal mode and an Initial call, and no
               // list screen opens.
               if(size == 1)
               {
                  PurchaseOrderInfoSummary poInfo = getPurchaseOrderInfosSummaryResult.getListResults().get(0);
                  int poid = poInfo.getId();
                  if(this.poType == POType.CreditMemo)
                  {
                     WebServiceCaller.getCreditMemoInfo(warehouseManagementActivity, poid);
                     return;
                  }
                  else
                  {  // If there was a wall selected, add it to extras
                     // WallSelected is forwarded only when the caller supplied it; otherwise the
                     // detail call gets an empty extras map.
                     if(this.extras.containsKey("WallSelected"))
                     {
                        // This local map hides the task's extras field and carries only the
                        // WallSelected entry.
                        HashMap<String,Object> extras = new HashMap<String, Object>();
                        extras.put("WallSelected"
                           ,getExtra("WallSelected"));
                        
                        WebServiceCaller.getPurchaseOrderInfo(warehouseManagementActivity,
                              1, poid,
                              ReceiveFilters.receivedFilter.getValue(),
                              ReceiveFilters.palletFilter, "",
                              ReceivingMode.Normal,
                              APITask.CallType.Initial, false,
                              extras);
                        return;
                     }
                     else
                     {
                        WebServiceCaller.getPurchaseOrderInfo(warehouseManagementActivity,
                              1, poid,
                              ReceiveFilters.receivedFilter.getValue(),
                              ReceiveFilters.palletFilter, "",
                              ReceivingMode.Normal,
                              APITask.CallType.Initial, false,
                              new HashMap<String, Object>());
                        return;
                     }
                  }
               }
               // Adds to this task's own params map, which is then handed over whole as the launch
               // extras for FindMorePOsActivity.
               this.params.put("POType", this.poType.getValue());
               if(this.extras.containsKey("WallSelected"))
               {
                  // If there is a wall chosen, add it
                  this.params.put("WallSelected",
                     this.getExtra("WallSelected"));
               }
               ActivityLauncher.getInstance()
                  .startActivityWithSlideTransition_WithExtras(
                     warehouseManagementActivity, FindMorePOsActivity.class,
                     this.params);
            }
            else if(getContext() instanceof FindMorePOsActivity)
            {
               // Paging, Refresh and InfinitePaging share one handler, ChangeFilters replaces the
               // whole list, and Initial and Search do nothing here.
               switch(getCallType())
               {
                  case Paging:
                     this.findMoreListActivity_OnRefreshOrPage(
                        getPurchaseOrderInfosSummaryResult);
                     break;
                  case Refresh:
                     this.findMoreListActivity_OnRefreshOrPage(
                        getPurchaseOrderInfosSummaryResult);
                     break;
                  case InfinitePaging:
                     this.findMoreListActivity_OnRefreshOrPage(
                        getPurchaseOrderInfosSummaryResult);
                     break;
                  case ChangeFilters:
                     ConsoleLogger.infoConsole(this.getClass(), "ChangeFilters case");
                     if(getContext() instanceof FindMorePOsActivity)
                     {
                        ((FindMorePOsActivity) this.getContext())
                           .setList(getPurchaseOrderInfosSummaryResult);
                     }
                     break;
                  case Initial:
                     break;
                  case Search:
                     break;
                  default:
                     break;
               }
            }
         }
         else
         {
            // An empty result always shows the no-POs toast, whatever the calling screen.
            ToastMaker.error(getContext(),
               this.getContext().getString(R.string.no_pos_found));
            // Clear the list view
            if(getContext() instanceof FindMorePOsActivity
               && getCallType().equals(APITask.CallType.ChangeFilters))
            {
               ((FindMorePOsActivity) this.getContext())
                  .setList(getPurchaseOrderInfosSummaryResult);
            }
            return;
         }
      }
      return;
   }
}

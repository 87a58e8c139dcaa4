/*
 * Each top-level property of the response is read as one vendor. The resulting list is passed to
 * CurrentUser even when it is empty. The task's own extras go to the dialog, so whatever the
 * opener put there reaches it.
 */
package com.mobile.skustack.webservice.po;

import android.content.Context;

import com.mobile.skustack.activities.WarehouseManagementActivity;
import com.mobile.skustack.dialogs.DialogManager;
import com.mobile.skustack.models.po.POVendor;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.SoapUtils;
import com.mobile.skustack.webservice.WebService;

import java.util.ArrayList;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

/**
 * Calls ListAllVendorsCurrent, stores the parsed vendors on CurrentUser and, on
 * WarehouseManagementActivity, opens dialog DIALOG_RECEIVE_PO_SEARCH with them.
 */
public class ListAllVendors extends WebService
{
   
   public ListAllVendors(Context context, Map<String, Object> parameters
         ,Map<String, Object> extras)
   {
      super(context, "ListAllVendorsCurrent", parameters, extras);
   }
   
   
   @Override
   protected void onPreExecute()
   {
      super.onPreExecute();
      // Shows a loading dialog with empty text, with no branch on call type.
      this.initLoadingDialog("");
   }
   
   
   @Override
   protected void parseResponse(Object response)
   {
      // A response that is not a SoapObject stores no list and shows no dialog.
      if(response instanceof SoapObject)
      {
         SoapObject soapObject = (SoapObject) response;
         int propertyCount = soapObject.getPropertyCount();
         ArrayList<POVendor> list = new ArrayList<POVendor>();  
         // Example: with 3 properties where the middle one yields null, the list holds 2 vendors
         // in response order.
         for (int i = 0; i < propertyCount; i++)
         {
            // Skip properties that can't be read as a SoapObject
            SoapObject propertyAsSoapObject = SoapUtils.
                  getPropertyAsSoapObject(soapObject, i);
            if(propertyAsSoapObject != null)
            {
               POVendor vendor = new POVendor(propertyAsSoapObject);
               list.add(vendor);
            }
         }  // Save the vendor list to currentUser 
         CurrentUser.getInstance().setPOVendorList(list);
         if(getContext() instanceof WarehouseManagementActivity)
         {  // Show dialog DIALOG_RECEIVE_PO_SEARCH with this task's extras
            DialogManager.getInstance().show(getContext(), 
                  DialogManager.DIALOG_RECEIVE_PO_SEARCH, this.extras);
         }
      }
   }
}

/*
 * Loads an order's packages over SOAP and publishes them, together with the packaged and total
 * quantities, to ManageOrderPackagesInstance. An Initial call then opens
 * ManageOrderPackagesActivity with the order id. A Refresh call refreshes the current screen
 * instead.
 */
package com.mobile.skustack.webservice.orders;

import android.content.Context;

import com.mobile.skustack.activities.ManageOrderPackagesActivity;
import com.mobile.skustack.activities.singletons.ManageOrderPackagesInstance;
import com.mobile.skustack.models.order.OrderPackageBasic;
import com.mobile.skustack.utils.SoapUtils;
import com.mobile.skustack.webservice.WebService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class GetPackagesForOrder extends WebService
{
    public GetPackagesForOrder(Context context, Map<String, Object> requestParameters, Map<String, Object> extraParams)
    {
        super(context, "GetPackagesForOrder", requestParameters, extraParams);
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
        initLoadingDialog("Fetching order packages");
    }

    @Override
    protected void parseResponse(Object result)
    {
        if (result instanceof SoapObject)
        {
            SoapObject soap = (SoapObject) result;

            // <Packages> any children are <OrderPackage>
            SoapObject packages = SoapUtils.getPropertyAsSoapObject(soap, "Packages");
            // A missing QtyPackaged or TotalQty reads as 0.
            int qtyPackaged = SoapUtils.getPropertyAsInteger(soap, "QtyPackaged", 0);
            int totalQty = SoapUtils.getPropertyAsInteger(soap, "TotalQty", 0);

            // The reply must carry a Packages element at this point, because its child count is
            // read directly.
            int count = packages.getPropertyCount();

            List<OrderPackageBasic> orderPackages = new ArrayList<>();
            for (int i = 0; i < count; i++)
            {
                // Entries whose lookup gives null are skipped, so 3 children with one null produce
                // 2 packages.
                SoapObject package_soap = SoapUtils.getPropertyAsSoapObject(packages, i);
                if (package_soap != null)
                {
                    OrderPackageBasic p = new OrderPackageBasic(package_soap);
                    orderPackages.add(p);
                }
            }

            // All three values are set before the switch, so they are already in place when
            // navigation or refresh runs.
            ManageOrderPackagesInstance.getInstance().setPackages(orderPackages);
            ManageOrderPackagesInstance.getInstance().setQtyPackaged(qtyPackaged);
            ManageOrderPackagesInstance.getInstance().setTotalQty(totalQty);

            switch (callType)
            {
                case Initial:
                    // The order id comes from the request parameter "orderId", with 0 if it is
                    // absent, and is passed under the same key.
                    startActivityWithSlideTransition_WithObjectExtra(ManageOrderPackagesActivity.class, "orderId", getIntParam("orderId", 0));
                    break;
                case Refresh:
                    refreshActivity();
                    break;
            }
        }
    }

}

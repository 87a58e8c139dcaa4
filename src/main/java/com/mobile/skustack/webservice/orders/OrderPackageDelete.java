/*
 * Deletes an order package through the "OrderPackage_Delete2" SOAP call. On a true reply it
 * reports success and removes the package from the shared ManageOrderPackagesInstance list. The
 * package id is read back from the "pID" request param after the reply, so callers must put it
 * there for the local list to change. When the context is the package content screen, that screen
 * also closes with a slide transition. A false reply only produces an error toast and a log entry.
 */
package com.mobile.skustack.webservice.orders;

import android.content.Context;

import com.mobile.skustack.ActivityLauncher;
import com.mobile.skustack.R;
import com.mobile.skustack.activities.ManageOrderPackagesActivity;
import com.mobile.skustack.activities.OrderManagePackageContentActivity;
import com.mobile.skustack.activities.singletons.ManageOrderPackagesInstance;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.SoapUtils;
import com.mobile.skustack.utils.StringUtils;
import com.mobile.skustack.webservice.WebService;

import java.util.Map;

import org.ksoap2.serialization.SoapPrimitive;

public class OrderPackageDelete extends WebService
{
    /**
     * Params go to the base WebService as the request; extras travel with the call for use when
     * the reply is parsed.
     */
    public OrderPackageDelete(Context context, Map<String, Object> params, Map<String, Object> extras) {
        super(context, "OrderPackage_Delete2", params, extras);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        initLoadingDialog("Deleting order packages");
    }

    @Override
    protected void parseResponse(Object response) {
        // A reply that is not a SoapPrimitive is dropped with no toast and no log.
        if(response instanceof SoapPrimitive) {
            final SoapPrimitive primitive = (SoapPrimitive) response;
            final boolean success = SoapUtils.convertPrimitiveToBool(primitive);
            if(success) {
                // -1 marks a missing param. For example, pID 57 gives the text of
                // successfully_deleted_package followed by " 57", while a missing id gives the
                // text with no number.
                final int pID = this.getIntParam("pID", -1);

                final StringBuilder sb = new StringBuilder();
                sb.append(getContext().getString(R.string.successfully_deleted_package));
                if(pID > 0) {
                    sb.append(" ").append(pID);
                }

                Trace.logResponseSuccess(getContext(), sb.toString());
                ToastMaker.success(getContext(), sb.toString());


                // Only -1 stops here, after the success toast has already shown. An id of 0 or
                // another negative value skips the number in the message but still goes on to the
                // list removal below.
                if(pID == -1) {
                    StringUtils.clearStringBuilder(sb);
                    sb.append("Error. Failed to try to update the UI and remove the box from the ListView. We did not successfully get the ")
                      .append("@PackageID")
                      .append(" value from this WebService's params map. pID == Integer.MIN_VALUE. We need the id of the box so that we can find it in the boxes array attached to the ListView and remove it.");
                    Trace.logErrorWithMethodName(getContext(), sb.toString(), new Object(){});
                    return;
                }


                // refresh the boxes listView, removing the one that was just deleted
                if(getContext() instanceof ManageOrderPackagesActivity) {
                    final ManageOrderPackagesActivity context =
                            (ManageOrderPackagesActivity)getContext();

                        // Removal goes through the singleton rather than the activity, so both
                        // screen branches change the same shared list.
                        ManageOrderPackagesInstance
                        .getInstance()
                        .removePackageFromList(pID);
                }


                if(getContext() instanceof OrderManagePackageContentActivity) {
                    final OrderManagePackageContentActivity context =
                            (OrderManagePackageContentActivity)getContext();

                    // The package is removed before going back, so the previous screen's list no
                    // longer holds the deleted box when it shows again.
                    ManageOrderPackagesInstance.getInstance().removePackageFromList(pID);

                    // return to previous page
                    ActivityLauncher.getInstance().onBackPressedWithSlideTransition(context);
                }

            }

            else {

                ToastMaker.error(getContext(), "2131887996");

                Trace.logErrorWithMethodName(
                        getContext(),
                        "2131887996 The Warning-service response was FALSE. ",
                        new Object(){});
            }
        }
    }
}

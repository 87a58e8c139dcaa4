/*
 * Calls the DeleteOrderPackages SOAP operation and acts on its boolean reply. On true it shows a
 * success toast and, only when the caller is ManageOrderPackagesActivity, clears every package
 * from the shared ManageOrderPackagesInstance list. On false it shows an error toast and logs the
 * failure.
 */
package com.mobile.skustack.webservice.orders;

import android.content.Context;

import com.mobile.skustack.R;
import com.mobile.skustack.activities.ManageOrderPackagesActivity;
import com.mobile.skustack.activities.singletons.ManageOrderPackagesInstance;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.SoapUtils;
import com.mobile.skustack.webservice.WebService;

import java.util.Map;

import org.ksoap2.serialization.SoapPrimitive;

public class DeleteOrderPackages extends WebService
{

    public DeleteOrderPackages(Context context, Map<String, Object> requestParameters,
                               Map<String, Object> extraParams)
    {
        super(context, "DeleteOrderPackages", requestParameters, extraParams);
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
        initLoadingDialog("Deleting order packages");
    }

    @Override
    protected void parseResponse(Object result)
    {
        // A reply that is not a SoapPrimitive is ignored: no toast, no log and no change to the
        // package list.
        if (result instanceof SoapPrimitive)
        {
            SoapPrimitive response = (SoapPrimitive) result;

            boolean wasDeleted = SoapUtils.convertPrimitiveToBool(response);

            if (wasDeleted)
            {
                ToastMaker.success(this.getContext(), this.getContext().getString(R.string.successfully_deleted_packages));
                // From any other context the success toast is the only effect, and the singleton
                // list keeps its packages.
                if (this.getContext() instanceof ManageOrderPackagesActivity)
                {
                    ManageOrderPackagesInstance.getInstance().removeAllPackagesFromList();
                }
            }
            else
            {
                // The toast and the log entry use the same literal text, so a failure seen on
                // screen can be matched to its log line.
                ToastMaker.error(this.getContext(), "2131888001");
                // the anonymous object lets the logger resolve the calling method's name
                Trace.logErrorWithMethodName(
                        this.getContext(),
                        "2131888001 The Warning-service response was FALSE. ",
                        new Object() {});
            }
        }
    }
}

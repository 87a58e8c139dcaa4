/*
 * Fetches one container with "GetShippingContainer" and stores it as the current container for the
 * management screen. If the list screen holds a row with the same id, it copies the container's
 * package total into that row. It then acts on the call type: Initial opens
 * ManageShipVerifyContainerActivity, and Refresh tells an open management screen that its refresh
 * is done. GetAllShippingContainers makes this call with Initial when a search finds exactly one
 * container.
 */
package com.mobile.skustack.webservice.shipverify;

import android.app.Activity;
import android.content.Context;

import com.mobile.skustack.ActivityLauncher;
import com.mobile.skustack.R;
import com.mobile.skustack.activities.ManageShipVerifyContainerActivity;
import com.mobile.skustack.activities.singletons.FindShipVerifyContainersInstance;
import com.mobile.skustack.activities.singletons.ManageShipVerifyContainerActivityInstance;
import com.mobile.skustack.dialogs.DialogManager;
import com.mobile.skustack.models.shipverify.ShipVerifyContainer;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class GetShippingContainer extends WebService {


    public GetShippingContainer(Context context, Map<String, Object> params)
    {
        this(context, params, new HashMap<String, Object>());
    }

    public GetShippingContainer(Context context, Map<String, Object> params, Map<String, Object> headerParams) {
        super(context, "GetShippingContainer", params, headerParams);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        this.initLoadingDialog(this.getContext().getString(R.string.getting_container_info));
    }

    @Override
    protected void parseResponse(Object response)
    {
        if(response instanceof SoapObject)
        {
            SoapObject soapObject = (SoapObject)response;
            ShipVerifyContainer container = new ShipVerifyContainer(soapObject);
            // The dialog is dismissed before the shared state is updated and any screen is
            // launched.
            DialogManager.getInstance().getDialog().dismiss();


            // The container is stored first, so a newly launched screen and a refreshing one both
            // find the new data in the singleton.
            ManageShipVerifyContainerActivityInstance.getInstance().setResponse(container);
            // update TotalPackages for this object in the list (a container opened from the create
            // dialog, a QR code or a one-container search has no row or no list screen)
            final ShipVerifyContainer listed = FindShipVerifyContainersInstance.getInstance().getItem(container.getId());
            // getItem looks the row up by container id. A null result means there is no matching
            // row, and the copy is skipped.
            if (listed != null)
                listed.setTotalPackages(container.getTotalPackages());
            // The adapter is told to redraw whenever it exists, even if no row was changed above.
            if (FindShipVerifyContainersInstance.getInstance().getAdapter() != null)
                FindShipVerifyContainersInstance.getInstance().getAdapter().notifyDataSetChanged();

            switch(this.getCallType())
            {
                // Initial casts the context to Activity, so an Initial call needs an Activity
                // context.
                case Initial:
                    // launch the Ship Verify Container Activity
                    ActivityLauncher.getInstance().startActivityWithSlideTransition((Activity)getContext(), ManageShipVerifyContainerActivity.class);
                    break;

                case Refresh:
                    // A Refresh from any other context ends here, and other call types such as
                    // InfinitePaging match no case.
                    if(this.getContext() instanceof ManageShipVerifyContainerActivity)
                    {
                        ManageShipVerifyContainerActivity context = (ManageShipVerifyContainerActivity)this.getContext();
                        context.onRefreshFinished();
                    }
                    break;
            }
        }
    }

}

/*
 * Calls the GetCurrentUserInfoForLogin2 service. When started from the warehouse management
 * screen, it makes the warehouse passed in the extras the current user's warehouse, loads user
 * info from the reply, refreshes the screen and logs the change. The saved warehouse is read
 * before any change, so it can be put back when the call comes from another screen or when any
 * step throws.
 */
package com.mobile.skustack.webservice.user;

import android.content.Context;

import com.mobile.skustack.R;
import com.mobile.skustack.activities.WarehouseManagementActivity;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.manager.WarehouseSelectionManager;
import com.mobile.skustack.models.warehouse.Warehouse;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class GetCurrentUserInfoForLogin extends WebService
{
	public GetCurrentUserInfoForLogin(Context context,
											Map<String, Object> parameters)
	{
		// Delegates with a new empty extras map, so this form passes no Warehouse extra.
		this(context, parameters, new HashMap<String, Object>());
	}
	public GetCurrentUserInfoForLogin(Context context,
			Map<String, Object> parameters,
			Map<String, Object> extras)
	{
		super(context, "GetCurrentUserInfoForLogin2", parameters, extras);
	}


	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();

		initLoadingDialog("");
	}


	@Override
	protected void parseResponse(Object object)
	{
		// return if response not SoapObject
		if(!(object instanceof SoapObject))
		{
			// A reply that is not a SoapObject changes nothing, and the previous warehouse is not
			// restored either.
			return;
		}

		// get response
		SoapObject response = (SoapObject)object;
		// Read before setWarehouse runs, so both restore paths below get the warehouse as it was
		// before this call.
		final Warehouse prevState = WarehouseSelectionManager.getSavedWarehouse();

		try
		{
			// warehouse management
			if(getContext() instanceof WarehouseManagementActivity)
			{
				WarehouseManagementActivity context = (WarehouseManagementActivity)getContext();
				// The caller puts the target warehouse under the Warehouse key in extras; a value
				// of another type throws ClassCastException, which the catch below handles by
				// restoring prevState.
				Warehouse warehouse = (Warehouse)this.getExtra("Warehouse");

				// if succesfully saved
				if(CurrentUser.getInstance().setWarehouse(warehouse))
				{
					// User info from the reply is applied only after the warehouse was saved; a
					// failed save leaves the user info unchanged and only writes a log entry.
					CurrentUser.getInstance().setCurrentUserFromGetCurrentUserInfoSoapResponse(response);
					context.refresh();

					String string1 = warehouse.toStringForTraceLog();
					String string2 = CurrentUser.getInstance().toString();
					Trace.logInfo(getContext(), "New Warehouse Set by user:\n" + string1 + "\n\n" + string2);

					((WarehouseManagementActivity)getContext()).setWarehouseNameView(CurrentUser.getInstance().getWarehouseName());
					ToastMaker.success(getContext(), getContext().getString(R.string.warehouse_set_msg));
				}
				else Trace.logErrorWithMethodName(getContext(), "Failed to save CurrentUser warehouse via CurrentUser.getInstance().setWarehouse(warehouse)", new Object(){});
			}
			else // error setting warehouse
			{
				ToastMaker.error(getContext(), getContext().getString(R.string.set_warehouse_error));
				Trace.logErrorWithMethodName(getContext(), "Error. Could not init data via GetCurrentUserInfoForLogin. "
						+ "(context instanceof WarehouseManagementActivity == false)", new Object(){});
				CurrentUser.getInstance().setWarehouse(prevState); // restore the warehouse we had previously
			}

		}
		catch(Exception e)
		{
			Trace.printStackTrace(getClass(), e);
			// Any exception in the steps above, including one thrown after setWarehouse succeeded,
			// rolls the warehouse back to prevState.
			CurrentUser.getInstance().setWarehouse(prevState); // restore the warehouse we had previously
		}

	}
}

/*
 * Creates a new order package through the OrderPackages_Add SOAP operation, which replies with the
 * new package id as a primitive. The id is logged and shown in a success toast. When the caller is
 * ManageOrderPackagesActivity, a package holding only that id is added to the screen's list.
 */
package com.mobile.skustack.webservice.orders;

import android.content.Context;

import com.mobile.skustack.R;
import com.mobile.skustack.activities.ManageOrderPackagesActivity;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.order.OrderPackageBasic;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.SoapUtils;
import com.mobile.skustack.webservice.WebService;

import java.util.Map;

import org.ksoap2.serialization.SoapPrimitive;

public class OrderPackageAdd extends WebService
{

	public OrderPackageAdd(Context context, Map<String, Object> requestParameters,
			Map<String, Object> extraParams)
	{
		// The remote operation name is OrderPackages_Add, which differs from the class name.
		super(context, "OrderPackages_Add", requestParameters,
				extraParams);
	}

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		initLoadingDialog("Adding order packages");
	}

	@Override
	protected void parseResponse(Object result)
	{
		if (result instanceof SoapPrimitive)
		{
			SoapPrimitive response = (SoapPrimitive) result;

			int newOrderPackageId = SoapUtils.convertPrimitiveToInt(response); // the new PackageID

			StringBuilder sb = new StringBuilder();
			sb.append(this.getContext().getString(R.string.successfully_created_package));
			// The message is the string resource followed directly by the id; for id 57, the text
			// ends in "57".
			sb.append(newOrderPackageId);

			Trace.logResponseSuccess(this.getContext(), sb.toString());

			ToastMaker.success(this.getContext(), sb.toString());

			if (this.getContext() instanceof ManageOrderPackagesActivity)
			{
				ManageOrderPackagesActivity a = (ManageOrderPackagesActivity) this.getContext();

				// Only the id is set here; every other field keeps the value given by the
				// no-argument constructor.
				OrderPackageBasic orderPackage = new OrderPackageBasic();
				orderPackage.setPackageID(newOrderPackageId);

				a.addPackageToList(orderPackage);

			}
		}
	}
}

/*
 * Sends a box's new width, height, length, weight, name and tracking number. If the server returns
 * true, it copies those values from the request params onto the box held in extras. It also copies
 * them onto the equal box in the manage-boxes screen's list and refreshes that screen. Callers
 * must put the values under the KEY_ param constants and the box under KEY_Extra_Box.
 */
package com.mobile.skustack.webservice.wfs;

import android.content.Context;

import com.mobile.skustack.R;
import com.mobile.skustack.activities.singletons.WFSInboundShipmentsManageBoxesInstance;
import com.mobile.skustack.dialogs.material.MaterialDialogManager;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.wfs.WFSInboundShipmentPackageBox;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.SoapUtils;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapPrimitive;

public class WFS_InboundShipment_UpdateBox extends WebService
{
	/**
	 * Param keys for the request; parseResponse reads the same keys back to update the local
	 * copies.
	 */
	public static final String KEY_BoxID = "BoxID";
	public static final String KEY_Width = "Width";
	public static final String KEY_Height = "Height";
	public static final String KEY_Length = "Length";
	public static final String KEY_Weight = "Weight";
	public static final String KEY_BoxName = "BoxName";
	public static final String KEY_TrackingNumber = "TrackingNumber";
	
	/**
	 * Extras key for the box object that is updated locally after success.
	 */
	public static final String KEY_Extra_Box = "Box";

	
	public WFS_InboundShipment_UpdateBox(Context context, Map<String, Object> extras)
	{
		this(context, extras, new HashMap<String, Object>());
	}
	 
	public WFS_InboundShipment_UpdateBox(Context context, Map<String, Object> extras, Map<String, Object> params)
	{
		super(context, "WFS_InboundShipment_UpdateBox", extras, params);
	}

	
	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		initLoadingDialog(getContext().getString(R.string.updating_box_info) );
		// The progress dialog cannot be dismissed by tapping outside or by back, so the user waits
		// for the result.
		MaterialDialogManager.indeterminateProgressDialog
				.setCanceledOnTouchOutside(false);
		MaterialDialogManager.indeterminateProgressDialog
				.setCancelable(false);
	}
	
	
	@Override
	protected void parseResponse(Object response) 
	{
		if(response instanceof SoapPrimitive)
		{
			boolean success = SoapUtils.convertPrimitiveToBool((SoapPrimitive) response);
			if(success)
			{
				// Get the box so we can set the local props to match the update
				WFSInboundShipmentPackageBox box = null;
				// Without this extra the box stays null, so the setters below throw into the catch
				// and no list entry matches it.
				if(extras.containsKey(KEY_Extra_Box))
				{
					box = (WFSInboundShipmentPackageBox)extras.get(KEY_Extra_Box);
				}
				// The success toast appears before the local copy is updated, so it is shown even
				// if that copy fails.
				ToastMaker.success(getContext(), getContext().getString(R.string.box_info_updated) );
				Trace.logResponseSuccess(getContext(), "Successfully updated your box info");
				
				// Now we want to set the data locally to match the server side update
				try
				{
					// The values are read back from the request params, so the local box matches
					// what was sent.
					float width = getFloatParam(KEY_Width);
					float height = getFloatParam(KEY_Height);
					float length = getFloatParam(KEY_Length);
					float weight = getFloatParam(KEY_Weight);
					String newBoxName = getStringParam(KEY_BoxName);
					String newBoxTrackingNumber = getStringParam(KEY_TrackingNumber);
					
					// Set the local box data
					box.setWidth(width);
					box.setHeight(height);
					box.setLength(length);
					box.setWeight(weight);
					box.setBoxName(newBoxName);
					box.setTrackingNumber(newBoxTrackingNumber);
				}
				catch(Exception e)
				{
					Trace.printStackTrace(getClass(), e, 
							"Failed to update the box locally to match the server side update we just made.");
				}
				try
				{
					// The manage-boxes list is updated only while its singleton exists. The first
					// box that equals the updated one gets the new values, and the adapter is
					// refreshed.
					if(!WFSInboundShipmentsManageBoxesInstance.isNull())
					{
						// The instance of WFSInboundShipmentsManageBoxes (the previous activity)
						// is NOT null. So we can update its list too
						WFSInboundShipmentPackageBox boxLocalTarget = null;
						for(WFSInboundShipmentPackageBox listBox : WFSInboundShipmentsManageBoxesInstance.getInstance().getBoxes())
						{
							if(listBox.equals(box))
							{
								boxLocalTarget = listBox;
								// Copy the updated data onto the matching box in the list
								boxLocalTarget.setWidth(box.getWidth());
								boxLocalTarget.setHeight(box.getHeight());
								boxLocalTarget.setLength(box.getLength());
								boxLocalTarget.setWeight(box.getWeight());
								boxLocalTarget.setBoxName(box.getBoxName());
								boxLocalTarget.setTrackingNumber(box.getTrackingNumber());
								WFSInboundShipmentsManageBoxesInstance.getInstance().getAdapter().notifyDataSetChanged();
								break;
							}
						}
					}
				}
				catch(Exception e)
				{
					Trace.printStackTrace(getClass(), e);
				}
				
			}
			else
			{
				ToastMaker.error(getContext(), getContext().getString(R.string.box_info_not_updated));
				Trace.logResponseError(getContext(), "Failed to update your box info");
			}
		}
	}
}

/*
 * Sends a box's edited name, tracking number and dimensions to the FBA_InboundShipment_UpdateBox
 * service. On a true reply it copies the same values from the request params onto the box object
 * passed in the extras under "Box". It then copies them onto the matching box in the manage-boxes
 * singleton's list, if that singleton exists. onPreExecute shows a loading dialog the user cannot
 * dismiss, and parseResponse handles the reply. A failure in either local step is only logged; the
 * server-side change stays in place.
 */
package com.mobile.skustack.webservice.fba;

import android.content.Context;

import com.mobile.skustack.R;
import com.mobile.skustack.activities.singletons.FBAInboundShipmentsManageBoxesInstance;
import com.mobile.skustack.dialogs.material.MaterialDialogManager;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.fba.FBAInboundShipmentPackageBox;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.SoapUtils;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.ksoap2.serialization.SoapPrimitive;

public class FBA_InboundShipment_UpdateBox extends WebService
{
	/**
	 * Params keys sent to the service. parseResponse reads Length, Width, Height, Weight, BoxName
	 * and TrackingNumber back, so callers must fill all six for the local copy to be updated.
	 */
	public static final String KEY_BoxID = "BoxID";
	public static final String KEY_BoxName = "BoxName";
	public static final String KEY_TrackingNumber = "TrackingNumber";
	public static final String KEY_Length = "Length";
	public static final String KEY_Width = "Width";
	public static final String KEY_Height = "Height";
	public static final String KEY_Weight = "Weight";

	/**
	 * Extras key for the FBAInboundShipmentPackageBox being edited. It is used only for the local
	 * update after success.
	 */
	public static final String KEY_Extra_Box = "Box";


	public FBA_InboundShipment_UpdateBox(Context context, Map<String, Object> params)
	{
		// An empty extras map still lets parseResponse call extras.containsKey; with no "Box"
		// entry the local update fails inside its try block.
		this(context, params, new HashMap<String, Object>());
	}
	
	public FBA_InboundShipment_UpdateBox(Context context, Map<String, Object> params, Map<String, Object> extras)
	{
		super(context, "FBA_InboundShipment_UpdateBox", params, extras);
	}


	@SuppressWarnings("deprecation")
	@Override protected void onPreExecute()
	{
		super.onPreExecute();
		initLoadingDialog(getContext().getString(R.string.updating_box_info));
		// With touch-outside and back both blocked, the dialog stays up until the reply arrives.
		MaterialDialogManager.indeterminateProgressDialog.setCanceledOnTouchOutside(false);
		MaterialDialogManager.indeterminateProgressDialog.setCancelable(false);
	}



	@SuppressWarnings("unused")
	@Override protected void parseResponse(Object response)
	{
		if(response instanceof SoapPrimitive)
		{
			// Only a SoapPrimitive reply is handled; any other reply type produces no toast and no
			// update.
			boolean result = SoapUtils.convertPrimitiveToBool((SoapPrimitive) response);
			if(result)
			{
				/**
				 * Get an instance of the box to update, if the box was passed to us as an extra
				 * */
				FBAInboundShipmentPackageBox box = extras.containsKey(KEY_Extra_Box) ?
						(FBAInboundShipmentPackageBox) extras.get(KEY_Extra_Box) : null;

				

				ToastMaker.success(getContext(), getContext().getString(R.string.box_info_updated));
				Trace.logResponseSuccess(getContext(), "Successfully updated your box info");

				/**
				 * Now update our local box to match the updates we just made to the server side box
				 * */
				try
				{
					// All params are read before any setter runs. A missing or unparsable param,
					// or a null box when no "Box" extra was passed, throws here or at the first
					// setter. The catch below only logs it.
					float width = getFloatParam(KEY_Width);
					float height = getFloatParam(KEY_Height);
					float length = getFloatParam(KEY_Length);
					float weight = getFloatParam(KEY_Weight);
					String boxName = getStringParam(KEY_BoxName);
					String trackingNumber = getStringParam(KEY_TrackingNumber);

					box.setWidth(width);
					box.setHeight(height);
					box.setLength(length);
					box.setWeight(weight);
					box.setBoxName(boxName);
					box.setTrackingNumber(trackingNumber);
				}
				catch(Exception e)
				{
					Trace.printStackTrace(
							getClass(),
							e,
							"Failed to update the box locally to match the server side " +
							"update we just made."
					);
				}


				/**
				 * The user might be managing boxes, as opposed to editing an individual box. If
				 * this is the case, we should update the box that we just edited in this list
				 * */
				try
				{	
					// Runs only while the manage-boxes singleton exists. The match uses
					// FBAInboundShipmentPackageBox.equals and copies from box, so with a null box
					// nothing matches. The break stops after the first matching entry.
					if(!FBAInboundShipmentsManageBoxesInstance.isNull())
					{
						List<FBAInboundShipmentPackageBox> boxes = 
								FBAInboundShipmentsManageBoxesInstance.getInstance().getBoxes();
						for(FBAInboundShipmentPackageBox b : boxes)
						{
							if(b.equals(box))
							{
								b.setWidth(box.getWidth());
								b.setHeight(box.getHeight());
								b.setLength(box.getLength());
								b.setWeight(box.getWeight());
								b.setBoxName(box.getBoxName());
								b.setTrackingNumber(box.getTrackingNumber());
								FBAInboundShipmentsManageBoxesInstance.getInstance().
										getAdapter().notifyDataSetChanged();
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
			else // result == false
			{
				// A false reply only shows an error toast and logs; no local object is changed.
				ToastMaker.error(getContext(), getContext().getString(R.string.box_info_not_updated));
				Trace.logResponseError(getContext(), "Failed to update your box info");
			}
		}
	}
}

/*
 * Adds an item to a kit definition, or changes an item's quantity, and applies the ProductBundle
 * returned in the SOAP reply to the KitDefinitionActivity. The "AddKitItemCallType" extra picks
 * the action. ADD_NEW_KIT_ITEM appends the bundle to the activity's list and toasts. EDIT_KIT_QTY
 * sets the bundle's quantity on the row given by the "Position" extra.
 */
package com.mobile.skustack.webservice.kit;

import android.content.Context;

import com.mobile.skustack.R;
import com.mobile.skustack.activities.KitDefinitionActivity;
import com.mobile.skustack.dialogs.material.MaterialDialogManager;
import com.mobile.skustack.models.kit.ProductBundle;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.webservice.WebService;

import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class ProductKit_AddKitItem
	extends WebService
{
    /**
     * Values of the "AddKitItemCallType" extra read in parseResponse; any other value leaves the
     * activity unchanged.
     */
    public static final int ADD_NEW_KIT_ITEM = 0;
    public static final int EDIT_KIT_QTY = 1;

    public ProductKit_AddKitItem(Context context, Map<String, Object> params)
	{
		// Unlike the other two constructors, this one calls the base class without an extras map.
		super(context, "ProductKit_AddKitItem_New", params);
	}

    public ProductKit_AddKitItem(Context context, Map<String, Object> params, Map<String, Object> extraObjects)
	{
		this(context, "ProductKit_AddKitItem_New", params, extraObjects);
	}

	/**
	 * Lets a caller target another operation name; the shorter constructors fix it to
	 * "ProductKit_AddKitItem_New".
	 */
	public ProductKit_AddKitItem(Context context, String methodName, Map<String, Object> params, Map<String, Object> extraObjects)
	{
	    super(context, methodName, params, extraObjects);
	}


	@Override
	protected void onPreExecute()
	{
		// The loading dialog gets an empty title and is set up before the base pre-execute step
		// runs.
		initLoadingDialog("");

		MaterialDialogManager.indeterminateProgressDialog.setCanceledOnTouchOutside(false);
		MaterialDialogManager.indeterminateProgressDialog.setCancelable(false);

		super.onPreExecute();
	}

	@Override
	protected void parseResponse(final Object response)
	{
		if(response instanceof SoapObject)
		{
			final SoapObject so = (SoapObject) response;

			ConsoleLogger.infoConsole(getClass(), "so = " + so);

			// The bundle is parsed from the reply for either action; an edit uses only its
			// quantity.
			final ProductBundle bundle = new ProductBundle(so);

            // From any other context the reply is parsed and then dropped.
            if(this.getContext() instanceof KitDefinitionActivity)
            {
            	final KitDefinitionActivity activity = (KitDefinitionActivity) getContext();

            	final int callType = this.getIntExtra("AddKitItemCallType");

                switch(callType)
                {
				case ADD_NEW_KIT_ITEM:
					activity.addItemsToList(bundle);
					ToastMaker.success(getContext(), getContext().getString(R.string.item_added_to_kit));
					break;
				case EDIT_KIT_QTY:
					// Position is the index of the edited row in the activity's list, as supplied
					// in the extras.
					final int position = this.getIntExtra("Position");
					activity.editKitQty(position, bundle.getQty());
					break;
                }

            }

		}
	}

    private void addKitItem(
            final String sku,
            final String childProductID,
            final int qty,
            final boolean isComponent)
    {
        if(this.getContext() instanceof KitDefinitionActivity)
        {
            KitDefinitionActivity activity = (KitDefinitionActivity) this.getContext();
            ProductBundle bundle = new ProductBundle(sku, childProductID, qty, isComponent);
            activity.addItemsToList(bundle);
        }
        ToastMaker.success(this.getContext(), this.getContext().getString(R.string.item_added_to_kit));
    }

    private void editKitQty(final String kitParentProductID, final int qty)
    {
        if(getContext() instanceof KitDefinitionActivity)
        {
            final KitDefinitionActivity activity = (KitDefinitionActivity) this.getContext();

        }
    }


	
}

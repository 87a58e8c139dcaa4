/*
 * Asks the server to assemble a number of kits. On a positive integer reply, it pushes the result
 * into whichever shared singleton state is present. A success message with the quantity, kit
 * parent ID and any FBA shipment and work order IDs is logged and toasted. When hosted by
 * KitAssemblyActivity it then marks assembly finished and adds the quantity to the matching
 * work-order pick list row. It also prompts to print labels and adds a destination bin to the
 * matching FBA shipment product. Finally it lowers component stock and the maximum assemblable
 * quantity. A reply of zero or below is toasted and logged as an error.
 */
package com.mobile.skustack.webservice.kit;

import android.content.Context;
import android.content.DialogInterface;

import com.mobile.skustack.ActivityLauncher;
import com.mobile.skustack.R;
import com.mobile.skustack.activities.KitAssemblyActivity;
import com.mobile.skustack.activities.KitAssemblyWorkOrderPickListActivity;
import com.mobile.skustack.activities.KitDefinitionActivity;
import com.mobile.skustack.activities.singletons.FBAInboundShipmentsPickActivityInstance;
import com.mobile.skustack.activities.singletons.KitAssemblyWorkOrderPickListActivityInstance;
import com.mobile.skustack.activities.singletons.ProductBundleActivityInstance;
import com.mobile.skustack.dialogs.DialogManager;
import com.mobile.skustack.dialogs.listeners.DialogClickListener;
import com.mobile.skustack.dialogs.material.MaterialDialogManager;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.bin.ProductWarehouseBin;
import com.mobile.skustack.models.kit.ProductBundle;
import com.mobile.skustack.models.products.fba.FBAInboundShipmentProduct;
import com.mobile.skustack.models.products.picklist.PickListProduct;
import com.mobile.skustack.models.workorder.KitAssemblyWorkOrderProduct;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.SoapUtils;
import com.mobile.skustack.utils.builders.HashMapBuilder;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapPrimitive;

public class ProductKit_Assemble_New
	extends WebService
{

	/**
	 * Delegates with a fresh empty extras map, so callers without extra objects need not build
	 * one.
	 */
	public ProductKit_Assemble_New(Context context, Map<String, Object> params)
	{
		this(context, params, new HashMap<String, Object>());
	}

	public ProductKit_Assemble_New(Context context, Map<String, Object> params, Map<String, Object> extraObjects)
	{
		// Hands the fixed name "ProductKit_Assemble_New_4" to WebService with the params and
		// extras.
		super(context, "ProductKit_Assemble_New_4", params, extraObjects);
	}


	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();

        String msg = getContext().getString(R.string.assembling_your_kit);

        initLoadingDialog(msg);

        MaterialDialogManager.indeterminateProgressDialog.setCanceledOnTouchOutside(false);
        // Neither touching outside nor pressing back can dismiss the loading dialog during
        // assembly.
        MaterialDialogManager.indeterminateProgressDialog.setCancelable(false);
	}

	
	@Override
	protected void parseResponse(final Object response)
	{
		// Replies that are not a SoapPrimitive are ignored.
		if(response instanceof SoapPrimitive)
		{
            final SoapPrimitive responseobj = (SoapPrimitive) response;

			// Any value above zero is treated as success; zero or below takes the error branch at
			// the end.
			final int resultInt = SoapUtils.convertPrimitiveToInt(responseobj, -1);

			// A missing "QtyToAssemble" gives 0 and a missing "KitParentProductID" (capital ID)
			// gives "". Both values feed the message and every update below. The casts need an
			// Integer and a String.
			final int qtyToAssemble = this.params.containsKey("QtyToAssemble") ? (int) this.params.get("QtyToAssemble") : 0;
			final String kitParentProductID = this.params.containsKey("KitParentProductID") ? (String) this.params.get("KitParentProductID") : "";

            if(resultInt > 0)
            {
            	// Example: quantity 5, kit KIT-A and shipment 77 build the success text, then 5,
            	// the units text, KIT-A, the shipment text and 77, in that order.
            	final StringBuilder builder = new StringBuilder();
            	builder.append(getContext().getString(R.string.successfully_assembled));
            	builder.append(qtyToAssemble);
            	builder.append(getContext().getString(R.string.units_of_kit));
            	builder.append(kitParentProductID);

            	// Only a Long value counts; an Integer or a missing key yields -1. Only an ID
            	// above zero is added to the message, and the value is later compared with FBA
            	// product shipment IDs.
            	final long fbaShipmentID = this.params.containsKey("FBAShipmentID")
            			&& this.params.get("FBAShipmentID") instanceof Long ? (Long) this.params.get("FBAShipmentID") : -1L;
            	
            	if(fbaShipmentID > 0L)
            	{
            		builder.append(getContext().getString(R.string.for_fba_shipment));
            		builder.append(fbaShipmentID);
            	}

                // Follows the same Long-only rule as the shipment ID; the work order ID only
                // extends the message.
                final long WorkOrderID = this.params.containsKey("WorkOrderID")
                        && this.params.get("WorkOrderID") instanceof Long ? (Long) this.params.get("WorkOrderID") : -1L;

                if(WorkOrderID > 0L)
                {
                    builder.append(getContext().getString(R.string.for_workOrder));
                    builder.append(WorkOrderID);
                }

                Trace.logResponseSuccess(getContext(), builder.toString());
                ToastMaker.success(getContext(), builder.toString());


                ConsoleLogger.infoConsole(getClass(), "this.context = " + getContext().getClass().getSimpleName());

                // Every screen update below happens only when the hosting context is
                // KitAssemblyActivity; otherwise only the log and toast above occur.
                if(getContext() instanceof KitAssemblyActivity)
                {
                	ConsoleLogger.infoConsole(getClass(), "this.context instanceof KitAssemblyActivity");
                	final KitAssemblyActivity kitAssemblyActivity = (KitAssemblyActivity) getContext();

                    // Marks the activity's assembly as finished before the follow-up updates run.
                    kitAssemblyActivity.setKitAssemblyFinished(true);

                    ConsoleLogger.infoConsole(getClass(), "KitAssemblyWorkOrderPickListActivityInstance.isNull() = " + KitAssemblyWorkOrderPickListActivityInstance.isNull());
                    // The pick list total is updated only if its singleton exists and the previous
                    // activity was that pick list.
                    if(!KitAssemblyWorkOrderPickListActivityInstance.isNull())
                    {
                        ConsoleLogger.infoConsole(getClass(), "KitAssemblyWorkOrderPickListActivityInstance.isNull() = false");


                        ConsoleLogger.infoConsole(getClass(), "ActivityLauncher.getInstance().getPreviousActivity(): " + ActivityLauncher.getInstance().getPreviousActivity().getClass().getSimpleName());
                        if(ActivityLauncher.getInstance().getPreviousActivity() instanceof KitAssemblyWorkOrderPickListActivity)
                        {

                            ConsoleLogger.infoConsole(getClass(), "ActivityLauncher.getInstance().getPreviousActivity() instanceof KitAssemblyWorkOrderPickListActivity");

                            ConsoleLogger.infoConsole(getClass(), "kitParentProductID = " + kitParentProductID);

                            // Rows match when their SKU equals the kit parent ID, ignoring case.
                            // The first matching KitAssemblyWorkOrderProduct is updated and the
                            // loop stops; matching rows of other types are skipped.
                            for(PickListProduct plp : KitAssemblyWorkOrderPickListActivityInstance.getInstance().getProducts())
                            {

                                ConsoleLogger.infoConsole(getClass(), "plp.getSku() = " + plp.getSku());

                                if(plp.getSku().equalsIgnoreCase(kitParentProductID))
                                {

                                    ConsoleLogger.infoConsole(getClass(), "plp.getSku().equalsIgnoreCase(kitParentProductID)");

                                    if(plp instanceof KitAssemblyWorkOrderProduct)
                                    {

                                        ConsoleLogger.infoConsole(getClass(), "plp instanceof KitAssemblyWorkOrderProduct");

                                        KitAssemblyWorkOrderProduct p = (KitAssemblyWorkOrderProduct) plp;
                                        // This call's quantity is added to the assembled total.
                                        p.setTotalQtyAssembled(p.getTotalQtyAssembled() + qtyToAssemble);

                                        // Redraws the pick list so the new total shows; for
                                        // example, 3 assembled before plus 2 now reads 5.
                                        KitAssemblyWorkOrderPickListActivityInstance.getInstance().getAdapter().notifyDataSetChanged();

                                        break;
                                    }

                                }

                            }


                        }
                    }


                    // Asks whether to print labels. Yes opens the activity's print dialog, No
                    // backs out of the activity, and the neutral choice only closes the prompt.
                    final HashMap<String, Object> message = new HashMapBuilder<String, Object>()
                            .add("title", getContext().getString(R.string.print_labels))
                            .add("msg", getContext().getString(R.string.print_labels_prompt))
                            .add("pos", getContext().getString(R.string.Yes))
                            .add("neg", getContext().getString(R.string.No))
                            .build();

                    DialogManager.showMessage(getContext(), message, new DialogClickListener()
                    {
                        @Override
                        public void listenForPositiveClick(final DialogInterface dialog)
                        {
                            dialog.dismiss();
                            kitAssemblyActivity.showPrintProductLabelsDialog();
                        }

                        @Override
                        public void listenForNeutralClick(final DialogInterface dialog)
                        {
                            dialog.dismiss();
                        }

                        @Override
                        public void listenForNegativeClick(final DialogInterface dialog)
                        {
                            dialog.dismiss();
                            kitAssemblyActivity.onBackPressed();
                        }
                    });

            		//handle FBA shipment logic here
                    FBAInboundShipmentsPickActivityInstance.getInstance();
                    // Only the first product whose SKU matches the kit parent ID and whose
                    // shipment ID equals fbaShipmentID is handled. The loop ends there whether or
                    // not a bin is added.
                    if(!FBAInboundShipmentsPickActivityInstance.isNull())
                    {
                    	for(FBAInboundShipmentProduct p : FBAInboundShipmentsPickActivityInstance.getInstance().getProducts())
                    	{
                    		if(p.getSku().equalsIgnoreCase(kitParentProductID) && p.getShipmentID() == fbaShipmentID)
                    		{
                    			final String destinationBinName = this.getStringParam("DestinationBinName", "");
                    			// A bin is added only when the product holds at most one bin
                    			// suggestion and the "DestinationBinName" param is non-empty.
                    			if(p.getBinSuggestions().size() >= 0 
                    					&& p.getBinSuggestions().size() <= 1 
                    					&& destinationBinName.length() > 0)
                    			{
                    				// The new suggestion has bin ID -1, the destination bin name
                    				// and the assembled quantity as available stock. The total
                    				// physical quantity grows by the same amount, e.g. 10 + 4 =
                    				// 14.
                    				final ProductWarehouseBin b = new ProductWarehouseBin(p);
                    				b.setBinName(destinationBinName);
                    				b.setBinID(-1);
                    				b.setQtyAvailable(qtyToAssemble);
                    				p.setTotalPhysicalQty(p.getTotalPhysicalQty() + b.getQtyAvailable());
                    				p.getBinSuggestions().add(b);
                    				FBAInboundShipmentsPickActivityInstance.getInstance().getAdapter().notifyDataSetChanged();
                    			}
                    			break;
                    		}
                    	}
                    }

                    // Runs only when the product bundle singleton exists, lowering component stock
                    // and the assemble limit by the kits just built.
                    if((!ProductBundleActivityInstance.isNull()))
                    {


                        for(ProductBundle item : ProductBundleActivityInstance.getInstance().getBundleItemResponse().getBundleItems())
                        {
                            // Each component loses its per-kit quantity times the kits built; 2
                            // per kit for 3 kits takes 10 down to 4. The adapter is notified once
                            // per item.
                            item.setInventoryAvailableQty(item.getInventoryAvailableQty() - (item.getQty() * qtyToAssemble));
                            ProductBundleActivityInstance.getInstance().getAdaptor().notifyDataSetChanged();
                        }

                        // Requires the previous activity to be a KitDefinitionActivity, or the
                        // cast fails. Its new limit is the singleton's maximum minus the kits
                        // built, e.g. 8 - 3 = 5, while the singleton's own value stays unchanged.
                        final KitDefinitionActivity kitActivity = (KitDefinitionActivity) ActivityLauncher.getInstance().getPreviousActivity();
                        final int maxQtyToAssemble = ProductBundleActivityInstance.getInstance().getMaxQtyToAssemble() - qtyToAssemble;
                        kitActivity.setMaxQty(maxQtyToAssemble);
                    }

                }

            }
            else
            {
                // The error branch shows a toast at the top and logs an entry that includes the
                // value received.
                final String error = getContext().getString(R.string.kit_assembly_error);

                ToastMaker.makeToastTopError(getContext(), error);

                final String occuredValues = "The result that came back from the webServiceUrl was parsed and the value <= 0. Value of resultInt = " + resultInt;

                Trace.logError(getContext(), error + " " + occuredValues);
			}

		}
	}



    private void showPutAwayKitDialog(final KitAssemblyActivity kitAssemblyActivity, int qtyToAssemble)
    {
        final HashMap<String, Object> message = new HashMap<>();
        message.put("title", getContext().getString(R.string.put_away_kit));
        final String tempBinName = CurrentUser.getInstance().getTempBinName();
        message.put("msg", getContext().getString(R.string.kits_successfully_assembled) + tempBinName);
        message.put("pos", getContext().getString(R.string.Yes));
        message.put("neg", getContext().getString(R.string.No));

        DialogManager.showMessage(getContext(), message, new DialogClickListener()
        {
            @Override
            public void listenForPositiveClick(final DialogInterface dialog)
            {
                dialog.dismiss();
                DialogManager.getInstance().show(kitAssemblyActivity, DialogManager.DIALOG_KIT_ASSEMBLY_PUT_AWAY);
            }

            @Override
            public void listenForNeutralClick(final DialogInterface dialog)
            {
                dialog.dismiss();
            }

            @Override
            public void listenForNegativeClick(final DialogInterface dialog)
            {

                transfer(kitAssemblyActivity, qtyToAssemble);

                dialog.dismiss();
            }
        });
    }

    private void transfer(final KitAssemblyActivity kitAssemblyActivity, final int qtyToAssemble)
    {
        final int fromBinID = CurrentUser.getInstance().getAssembleBinID();
        final int warehouseID = CurrentUser.getInstance().getWarehouseID();
        final String binNameDestination = CurrentUser.getInstance().getTempBinName();

        if(qtyToAssemble > 0 && fromBinID > 0 && warehouseID > 0)
        {
            String Uri = "WarehouseBin_TransferByName";
            Map<String, Object> params = new HashMap<>();
            final String productID = kitAssemblyActivity.getKitParentProductID();

            params.put("BinIDOriginal", fromBinID);
            params.put("ProductID", productID);
            params.put("QtyToMove", qtyToAssemble);
            params.put("WarehouseID", warehouseID);
            params.put("BinNameDestination", binNameDestination);

            final boolean showParsedData = false;

            WebServiceCaller.warehouseBin_Transfer(
                    kitAssemblyActivity,
                    Uri,
                    params,
                    showParsedData);
        }
        else
        {
            final String msg = "";

            Trace.logError(getContext(), msg);
        }

    }

}

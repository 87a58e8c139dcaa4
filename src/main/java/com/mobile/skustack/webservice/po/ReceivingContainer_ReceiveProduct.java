/*
 * Receives a quantity of one product into a bin for a PO container through the
 * "ReceivingContainer_ReceiveProduct2" SOAP method, behind a loading dialog that cannot be
 * dismissed. A SoapObject reply is wrapped in a response model and the current lot state is
 * cleared. The container items from the "items" extra are then logged. In a
 * POReceiveContainerActivity, the returned receives are stored, and the focused item's counts and
 * bin suggestions are updated. A summary toast is shown, the item's row is selected and
 * highlighted, the session total grows, and labels may be printed. Last, the activity's total
 * progress is copied into the matching POContainer in FindPOContainerActivityInstance.
 */
package com.mobile.skustack.webservice.po;

import android.content.Context;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.mobile.skustack.AppSettings;
import com.mobile.skustack.R;
import com.mobile.skustack.activities.IProgressQtyListActivity;
import com.mobile.skustack.activities.POReceiveActivity;
import com.mobile.skustack.activities.POReceiveContainerActivity;
import com.mobile.skustack.activities.singletons.FindPOContainerActivityInstance;
import com.mobile.skustack.activities.singletons.POReceiveContainerActivityInstance;
import com.mobile.skustack.dialogs.material.MaterialDialogManager;
import com.mobile.skustack.dialogs.singletons.ProductProgressQtyDialogInstance;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.manager.PrinterManager;
import com.mobile.skustack.models.barcode2d.ProductCasePack;
import com.mobile.skustack.models.po.POContainer;
import com.mobile.skustack.models.po.POContainerItem;
import com.mobile.skustack.models.po.PurchaseItemReceive;
import com.mobile.skustack.models.po.ReceivingContainerItemInfo;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.models.responses.po.ReceivingContainer_ReceiveProduct_Response;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.ListViewUtils;
import com.mobile.skustack.utils.StringUtils;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.ksoap2.serialization.SoapObject;

public class ReceivingContainer_ReceiveProduct extends WebService
{
	public ReceivingContainer_ReceiveProduct(Context context, 
			Map<String, Object> queryStringParameterMap)
	{
		this(context, queryStringParameterMap, new HashMap<String, Object>());
	}

	public ReceivingContainer_ReceiveProduct(Context context, 
			Map<String, Object> queryStringParameterMap, 
            Map<String, Object> extras)
	{
		super(context, "ReceivingContainer_ReceiveProduct2", queryStringParameterMap, extras);
	}

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();

		initLoadingDialog(
				getContext().getString(R.string.receiving_product));

		// Blocks touch-outside and back-button dismissal, so the dialog stays up until the receive
		// call finishes.
		MaterialDialogManager
		.indeterminateProgressDialog
		.setCanceledOnTouchOutside(false);

		MaterialDialogManager
		.indeterminateProgressDialog
		.setCancelable(false);
	}

	@Override
	protected void parseResponse(Object result)
	{
		// Any other reply type skips all of the steps below, including the container update at the
		// end.
		if (result instanceof SoapObject == false)
			return;

		SoapObject soap = (SoapObject)result;
		final ReceivingContainer_ReceiveProduct_Response response = 
				new ReceivingContainer_ReceiveProduct_Response(soap);

		// The lot is cleared before any context check, so it is reset after every SoapObject
		// reply.
		resetCurrentLot();
		
		// Comes from extras, not from the request parameters; a negative value switches the
		// message wording below to "unreceived" and "from bin".
		final int qtyReceived = getIntExtra("QtyReceived", 0);
		
		final String binName = getStringParam("BinName");
		
		final StringBuilder sb = new StringBuilder();
		sb.append("Successfully received container items");
		
		// log every received container item
		try
		{
			// A missing "items" extra gives an empty list, so only the header is logged. A bad
			// cast is caught below and leaves the log text partly built.
			List emptyList = new LinkedList<>();
			List items = extras.containsKey("items") ? (List)extras.get("items") : emptyList;

			sb.append("\n");

			for (POContainerItem containerItem : (List<POContainerItem>)items)
			{
				sb.append("\n");
				sb.append("ProductID: ");
				sb.append(containerItem.getProductID());
				sb.append("\n");
				sb.append("PO#: ");
				sb.append(containerItem.getPoNumber());
				sb.append("\n");
				sb.append("POItemID: ");
				sb.append(containerItem.getPoItemId());
				sb.append("\n");
				sb.append("QtyReceived: ");
				sb.append(containerItem.getQtyReceived());
				sb.append("\n");
				sb.append("BinName: ");
				sb.append(binName);
			}
		}
		catch (Exception e)
		{
			Trace.printStackTrace(getClass(), e);
		}
		
		// The log is written even if building the item list threw part way through.
		Trace.logResponseSuccess(getContext(), sb.toString());

		// the purchaseItemReceives created for the received item
		final List<PurchaseItemReceive> receives = response.getReceives();

		ConsoleLogger.infoConsole(getClass(), "receives: ");
		
		for (PurchaseItemReceive s : receives)
		{
			ConsoleLogger.infoConsole(getClass(), "\n" + s.toString());
		}
		
		final List<POContainerItem> itemsToReceive = response.getItemsToReceive();
		
		ConsoleLogger.infoConsole(getClass(), "ItemsToReceive: ");
		
		for (POContainerItem s : itemsToReceive)
		{
			ConsoleLogger.infoConsole(getClass(), "\n" + s.toString());
		}
		
		// UI updates happen only in this activity; other contexts go straight to the container
		// update.
		if (getContext() instanceof POReceiveContainerActivity)
		{
			final POReceiveContainerActivity act = (POReceiveContainerActivity)getContext();

			act.addAllPurchaseItemReceiveThisSession(receives);

			Product product = act.getCurrentFocusedProduct();

			// Counts and bin suggestions change only when the focused product is a
			// ReceivingContainerItemInfo.
			if (product instanceof ReceivingContainerItemInfo)
			{
				ReceivingContainerItemInfo item = 
						(ReceivingContainerItemInfo)product;

				item.setItemsToReceive(itemsToReceive);

				
				ConsoleLogger.infoConsole(getClass(), "qtyToReceive = " + qtyReceived);
				
				// The same builder is reused, so it is cleared to drop the log text before the
				// user message is built.
				StringUtils.clearStringBuilder(sb);
				
				try
				{
					item.incrementQtyReceived(qtyReceived);

					item.updateBinSuggestions(
							binName,
							qtyReceived);

					sb.append(getContext().getString(R.string.successfully));

					// For 3 units of SKU "ABC" into bin "A1", the message is successfully +
					// received + 3 + units_of + product_space + ABC + into_bin + A1. For -2 it
					// uses unreceived and from_bin, and the number keeps its minus sign.
					sb.append(qtyReceived >= 0 ? 
							getContext().getString(R.string.received) :
								getContext().getString(R.string.unreceived));

					sb.append(qtyReceived);	

					sb.append(getContext().getString(R.string.units_of));

					if (item.getSku().length() > 0)
					{
						sb.append(getContext().getString(R.string.product_space));	
						sb.append(item.getSku());
					}

					if (binName.length() > 0)
					{

						sb.append(qtyReceived >= 0 ? 
								getContext().getString(R.string.into_bin) :
									getContext().getString(R.string.from_bin));

						sb.append(binName);
					}
				}
				catch (Exception e)
				{
					Trace.printStackTrace(getClass(), e);
				}

				ToastMaker.success(
						getContext(),
						sb.toString());

				Trace.logResponseSuccess(getContext(), sb.toString());

				SwipeMenuListView listView = act.getListView();

				// Scans the list for the first product whose SKU matches, ignoring case, scrolls
				// to it, highlights it, then stops.
				for (int i = 0; i < act.getProducts().size(); i++)
				{
					Product current = act.getProducts().get(i);

					if (current.getSku().equalsIgnoreCase(item.getSku()))
					{
						ListViewUtils.setSelection(listView, i);
						act.highlightRow(current);
						act.getAdapter().notifyDataSetChanged();
						break;
					}
				}

				// Runs even if the message step failed, so the session total always tracks
				// qtyReceived.
				act.incrementTotalReceivedCount(qtyReceived);

				if (AppSettings.isDefaultAutoPrintLabelsOnReceivePO())
				{
					// printProductLabel acts only when the context is also a POReceiveActivity.
					printProductLabel(item, qtyReceived);
				}
			}
		}

		// Runs for every SoapObject reply, whatever the context.
		updateFindPOContainerActivityInstance();
	}

	private void printProductLabel(
			Product product,
			int qtyReceived)
	{        
		if (getContext() instanceof POReceiveActivity)
		{
			final POReceiveActivity act = 
					(POReceiveActivity)getContext();

			final boolean enableQtyPerCase =
					act.isEnableQtyPerCase();

			String labelText = "";
			
			// Stays an empty instance unless type 5 replaces it below.
			ProductCasePack casePack = new ProductCasePack();

			// type 5 is the case pack JSON label
			final int autoPrintType = enableQtyPerCase 
					? 5
							: AppSettings.getAutoPrintLabelsOnReceivePOValue();

			// 0 selects SKU, 1 UPC, 2 ASIN, 3 and 4 FNSKU, and 5 the case-pack JSON; any other
			// value leaves the text empty and aborts the print.
			switch (autoPrintType)
			{
			case 0:	
				labelText = product.getSku();
				break;
			case 1:	
				labelText = product.getUPC();
				break;
			case 2:	
				labelText = product.getASIN();
				break;
			case 3:
			case 4:	
				labelText = product.getFNSKU();
				break;
			case 5:
				// label text is the ProductCasePack as a JSON string
				casePack = new ProductCasePack(product, act.getPoNumber());
				
				try
				{
					labelText = casePack.toJSON().toString();
				}
				catch (JSONException e)
				{
					// A JSON failure leaves labelText empty, which aborts the print below.
					e.printStackTrace();
				}

				ConsoleLogger.infoConsole(getClass(), " labelText = " + labelText);
				break;
			default:
				break;
			}

			// Also catches a product whose selected identifier is an empty string.
			if (labelText.length() == 0)
			{
				ToastMaker.makeToastTopError(
						getContext(),
						"Auto print labels on receive PO unsuccessful! The " +
								"selected product identifier type was not set on the product.");

				Trace.logErrorWithMethodName(
						getContext(),
						"labelText.length() == 0. We could not match the AutoPrintLabelsOnReceivePOValue",
						new Object() {});
				return;
			}

			// The case pack goes to its own print call; other types pass autoPrintType so the
			// printer uses the matching identifier.
			switch (autoPrintType)
			{
			case 5:
				PrinterManager.getInstance().printProductCasePackLabel(casePack, qtyReceived, false);
				break;
			default:
				PrinterManager.getInstance().printProductLabel(
						product, autoPrintType, true, qtyReceived);
				break;
			}
		}
	}

	private void updateFindPOContainerActivityInstance()
	{
		try
		{
			// Any failure here, including a missing parameter, falls to the catch block and is
			// only logged.
			final long containerId = getLongParam("ContainerID");

			// this part updates the POContainer in the FindPOContainerActivity
			boolean isProgressQtyListActivity =
					getContext() instanceof IProgressQtyListActivity;

			if (isProgressQtyListActivity)
			{
				IProgressQtyListActivity act = (IProgressQtyListActivity)getContext();

				// Needs both singletons to be alive and a positive id, or nothing is updated.
				if (!FindPOContainerActivityInstance.isNull() && 
						!POReceiveContainerActivityInstance.isNull() && containerId > 0)
				{
					POContainer container = FindPOContainerActivityInstance
							.getInstance()
							.getItem(containerId);

					if (container != null)
					{
						final int totalProgress = act.getTotalProgress();

						if (totalProgress >= 0)
						{
							// Sets the total rather than adding to it, so the container mirrors
							// the activity's progress; a negative total is skipped.
							container.setTotalQtyReceived(totalProgress);

							FindPOContainerActivityInstance
							.getInstance()
							.getAdapter()
							.notifyDataSetChanged();
						}
					}
				}
			}
		}
		catch (Exception e)
		{
			Trace.printStackTrace(getClass(), e, "Failed to update the FindPOContainerActivity " +
					"after receiving the item in the POReceiveContainerActivity");
		}
	}

	private void resetCurrentLot()
	{
		// when product is received, clear the lot flags of the POReceiveContainerActivityInstance
		ProductProgressQtyDialogInstance.clear();

		POReceiveContainerActivityInstance
		.getInstance()
		.setCurrentFocusedLot(null);
	}

	@Override
	protected void parseException(Exception e)
	{
		// Errors are routed to the receive-specific handler instead of the default one.
		parseExceptionForReceive(e);
	}
}

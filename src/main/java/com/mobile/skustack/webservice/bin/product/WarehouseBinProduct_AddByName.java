/*
 * Sends one SOAP call that adds a quantity of a product to a named bin, then mirrors the change in
 * the app's in-memory lists so screens update without reloading. The constructors pick the web
 * method name, and onPreExecute shows a progress dialog the user cannot dismiss. On a true
 * response, parseResponse dispatches on the calling Context: the bins screen or the manage-bin
 * screen gets a new or adjusted ProductWarehouseBin row, with lot/expiry records applied through
 * updateLotExpirys. Afterwards the activity on top of ActivityLauncher.activityStack has the
 * matching product's bin suggestions adjusted. The lot/expiry flag is refreshed from CurrentUser
 * before any handler runs, because updateLotExpirys reads it.
 */
package com.mobile.skustack.webservice.bin.product;

import android.app.Activity;
import android.content.Context;

import com.mobile.skustack.ActivityLauncher;
import com.mobile.skustack.R;
import com.mobile.skustack.activities.FBAInboundShipmentPickPackagesActivity;
import com.mobile.skustack.activities.FBAInboundShipmentsPickActivity;
import com.mobile.skustack.activities.KitAssemblyActivity;
import com.mobile.skustack.activities.ManageBinActivity;
import com.mobile.skustack.activities.PickListKitBasedActivityTwo;
import com.mobile.skustack.activities.PickListOrderBasedActivityPageThree;
import com.mobile.skustack.activities.PickListProductBasedActivity;
import com.mobile.skustack.activities.ProductAttributesActivity;
import com.mobile.skustack.activities.ProductWarehouseBinsActivity;
import com.mobile.skustack.activities.singletons.FBAInboundShipmentDetailsInstance;
import com.mobile.skustack.activities.singletons.FBAInboundShipmentsPickActivityInstance;
import com.mobile.skustack.activities.singletons.KitAssemblyInstance;
import com.mobile.skustack.activities.singletons.ManageBinActivityInstance;
import com.mobile.skustack.activities.singletons.PickListKitBasedPageTwoInstance;
import com.mobile.skustack.activities.singletons.PickListOrderBasedModule;
import com.mobile.skustack.activities.singletons.PickListProductBasedInstance;
import com.mobile.skustack.activities.singletons.ProductWarehouseBinsActivityInstance;
import com.mobile.skustack.date.DateTime;
import com.mobile.skustack.dialogs.material.MaterialDialogManager;
import com.mobile.skustack.dialogs.singletons.ProductProgressQtyDialogInstance;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.bin.ProductWarehouseBin;
import com.mobile.skustack.models.bin.ProductWarehouseBinLotExpiry;
import com.mobile.skustack.models.products.BasicProductInfo;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.models.products.fba.FBAInboundShipmentProduct;
import com.mobile.skustack.models.products.picklist.PickListProduct;
import com.mobile.skustack.sorts.ProductWarehouseBinMultiSort;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.SoapUtils;
import com.mobile.skustack.webservice.WebService;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapPrimitive;

public class WarehouseBinProduct_AddByName extends WebService
{
	/**
	 * Static, so these values are shared by every instance of this call.
	 */
	public static String skuToHighlight = "";
	public static String lastSkuAdjusted = "";
	public static String binAdjustedToHighlight = "";
	/**
	 * Stays false until parseResponse copies the user's setting, so lot/expiry records are only
	 * touched after a successful response.
	 */
	private boolean isEnableLotExpiryWorkflowInSkustack = false;
	
	
	/**
	 * Main constructor; the other constructors all delegate here, directly or through the
	 * three-argument one.
	 */
	public WarehouseBinProduct_AddByName(final Context context, final String methodName, final Map<String, Object> params,
									final Map<String, Object> extras)
	{
		super(context, methodName, params, extras);
	}

	/**
	 * Always uses the plain method name, even when params contain "reason"; only the (context,
	 * params, extras) constructor switches methods.
	 */
	public WarehouseBinProduct_AddByName(final Context context, final Map<String, Object> params)
	{
		this(context, "WarehouseBinProduct_AddByName", params);
	}

	public WarehouseBinProduct_AddByName(final Context context, final Map<String, Object> params,
										 final Map<String, Object> extras)
	{
		// The method name is computed from params before delegating, so a "reason" entry decides
		// which web method is called.
		this(context, methodName_AddByNameWithReason(params), params, extras);
	}

	// a "reason" param switches to the _WithReason web method
	private static String methodName_AddByNameWithReason(final Map<String, Object> params)
	{
		// Null params count as no reason: {"reason": x} gives the _WithReason name, while null or
		// an empty map gives the plain name.
		final boolean addByNameWithReason_Workflow = (params != null) && params.containsKey("reason");
		final String methodName = (addByNameWithReason_Workflow)
				? "WarehouseBinProduct_AddByName_WithReason"
				: "WarehouseBinProduct_AddByName";
		return methodName;
	}

	public WarehouseBinProduct_AddByName(final Context context, final String methodName, final Map<String, Object> params)
	{
		// A new empty map is passed instead of null, so extras is never null; updateLotExpirys
		// calls extras.containsKey on it.
		this(context, methodName, params, new HashMap<String, Object>());
	}

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		// The dialog is made non-cancelable below, so it cannot be dismissed by tapping outside or
		// pressing back while the call runs.
		initLoadingDialog(getContext().getString(R.string.adding_product_to_bin));
		MaterialDialogManager.indeterminateProgressDialog.setCanceledOnTouchOutside(false);
		MaterialDialogManager.indeterminateProgressDialog.setCancelable(false);
	}

	@Override
	protected void parseResponse(Object result)
	{
		// Only two result types are handled; any other result object is ignored without a message.
		if(result instanceof SoapPrimitive)
		{
			boolean isSuccess = SoapUtils.convertPrimitiveToBool(((SoapPrimitive) result));
			if(isSuccess)
			{
				// Runs only on success, so the quantity dialog's state is kept when the add fails.
				ProductProgressQtyDialogInstance.clear();

				// Falls back to "" when the key is absent, and
				// checkLastActivityToUpdatePossibleBinSuggestions then stops at its first guard.
				String ProductIDOrUPC = (String) getParam("ProductIDOrUPC", "");
				String BinName = "";
				int qtyToAdd = 0;
				// Qty must be stored as an Integer; if the key is missing, the quantity stays 0
				// and the suggestion update is skipped.
				if(params.containsKey("Qty"))
				{
					qtyToAdd = (Integer) params.get("Qty");
				}
				if(params.containsKey("BinName"))
				{
					BinName = (String) params.get("BinName");
				}
				// Read before either handler runs, because both call updateLotExpirys, which
				// checks this flag.
				isEnableLotExpiryWorkflowInSkustack = CurrentUser.getInstance().isEnableLotExpiryWorkflowInSkustack();
				// Any other Context gets no row update, but bin suggestions are still adjusted
				// below.
				if(getContext() instanceof ProductWarehouseBinsActivity)
				{
					handleProductWarehouseBinsActivity((ProductWarehouseBinsActivity) getContext(), qtyToAdd, BinName);
				}
				else if(getContext() instanceof ManageBinActivity)
				{
					handleManageBinActivity((ManageBinActivity) getContext(), qtyToAdd, BinName);
				}

				// Runs after the screen-specific update, whatever the Context type was.
				checkLastActivityToUpdatePossibleBinSuggestions(ProductIDOrUPC, BinName, qtyToAdd);
			}
			else
			{
				// A false response changes no local data; it is logged and a toast is shown.
				Trace.logErrorWithMethodName(getContext(), "The response from " + methodName + " came back FALSE" + ". Product was NOT successfully " + "added to the bin!", new Object(){});
				toastError(getContext().getString(R.string.add_product_to_bin_failure));
			}
		}
		else if(result instanceof SoapFault)
		{
			// Faults are logged first, then shown to the user.
			final SoapFault fault = (SoapFault) result;
			Trace.logSoapFault(getContext(), fault);
			SoapUtils.parseAndDisplaySoapFault(getContext(), fault);
		}
	}

	/**
	 * Builds one new row from the product last searched on the manage-bin screen, with the added
	 * quantity as its available quantity. The catches log runtime errors so a failed screen update
	 * after a successful server call does not crash the app.
	 */
	@SuppressWarnings("rawtypes")
	private void handleManageBinActivity(final ManageBinActivity context, final int qtyToAdd,
										 final String BinName)
	{
		try
		{
			ProductWarehouseBin pwb = new ProductWarehouseBin();
			BasicProductInfo basicProductInfo_Search = ManageBinActivityInstance.getInstance().getBasicProductInfo_Search();

			pwb.setProductID(basicProductInfo_Search.getProductID());
			pwb.setName(basicProductInfo_Search.getProductName());
			pwb.setUPC(basicProductInfo_Search.getUPC());
			pwb.setBinName(BinName);
			pwb.setQtyAvailable(qtyToAdd);
			pwb.setWarehouseID(CurrentUser.getInstance().getWarehouseID());
			pwb.setIsExpirable(basicProductInfo_Search.isExpirable());
			// Applied before the row is added, so the row's lot/expiry list is complete when the
			// screen shows and highlights it.
			WarehouseBinProduct_AddByName.this.updateLotExpirys(pwb, qtyToAdd);
			context.addProductWarehouseBinToList(pwb);
			context.highlightRow(pwb);
		}
		catch(NullPointerException e)
		{
			Trace.printStackTrace(getClass(), context, e);
		}
		catch(ArrayIndexOutOfBoundsException e)
		{
			Trace.printStackTrace(getClass(), context, e);
		}
		catch(IllegalArgumentException e)
		{
			Trace.printStackTrace(getClass(), context, e);
		}
		catch(ClassCastException e)
		{
			Trace.printStackTrace(getClass(), context, e);
		}
	}

	/**
	 * Updates the product's bin list: if the list is empty, a new row is added; otherwise a row
	 * whose bin name matches, ignoring case, has its quantity adjusted. After that, totals are
	 * recomputed and an attributes screen on top of the stack is adjusted. For example, with an
	 * existing row "B-12" holding 4, adding 6 to "b-12" makes it 10 and adds no row.
	 */
	@SuppressWarnings("rawtypes")
	private void handleProductWarehouseBinsActivity(final ProductWarehouseBinsActivity context, final int qtyToAdd,
													final String BinName)
	{
		try
		{
			// Count taken from the screen's current list; it chooses between the empty-list and
			// existing-list paths.
			final int numSearchResults = context.getProducts().size();
			boolean binExists = false;

			if(numSearchResults == 0)
			{
				ProductWarehouseBin pwb = new ProductWarehouseBin();
				BasicProductInfo basicProductInfo_Search = ProductWarehouseBinsActivityInstance.getInstance().getResponse().getBasicProductInfo();

				pwb.setProductID(basicProductInfo_Search.getProductID());
				pwb.setName(basicProductInfo_Search.getProductName());
				pwb.setUPC(basicProductInfo_Search.getUPC());
				pwb.setBinName(BinName);
				pwb.setQtyAvailable(qtyToAdd);
				pwb.setWarehouseID(CurrentUser.getInstance().getWarehouseID());
				pwb.setIsExpirable(basicProductInfo_Search.isExpirable());
				WarehouseBinProduct_AddByName.this.updateLotExpirys(pwb, qtyToAdd);
				context.addProductWarehouseBinToList(pwb);
				context.highlightRow(pwb);
			}
			else if(numSearchResults > 0)
			{
				// Built from the bins screen's search response, not from any existing row, so it
				// carries the product identity even when the list holds another bin.
				ProductWarehouseBin newBin = new ProductWarehouseBin();
				BasicProductInfo basicProductInfo = ProductWarehouseBinsActivityInstance.getInstance().getResponse().getBasicProductInfo();

				newBin.setProductID(basicProductInfo.getProductID());
				newBin.setName(basicProductInfo.getProductName());
				newBin.setUPC(basicProductInfo.getUPC());
				newBin.setBinName(BinName);
				newBin.setQtyAvailable(qtyToAdd);
				newBin.setWarehouseID(CurrentUser.getInstance().getWarehouseID());
				newBin.setIsExpirable(basicProductInfo.isExpirable());
				// Lot and expiry data is applied to newBin here, and to a matching existing row
				// together with its quantity change.
				WarehouseBinProduct_AddByName.this.updateLotExpirys(newBin, qtyToAdd);
				// Every ProductWarehouseBin row is visited; no break follows a match, so each row
				// with the same bin name is adjusted.
				LinkedList<ProductWarehouseBin> listToUse = new LinkedList<>();
				listToUse = new LinkedList<>();
				for(Product p : context.getProducts())
				{
					if(p instanceof ProductWarehouseBin)
					{
						ProductWarehouseBin pwb = (ProductWarehouseBin) p;
						// Bin names match ignoring case, so "a1" and "A1" are the same bin.
						if(pwb.getBinName().equalsIgnoreCase(newBin.getBinName()))
						{
							ConsoleLogger.infoConsole(getClass(), "newBin already exists");
							// The row's quantity is changed first, then its lot/expiry record,
							// both by the same qtyToAdd.
							pwb.adjustQtyAvailable(qtyToAdd);
							WarehouseBinProduct_AddByName.this.updateLotExpirys(pwb, qtyToAdd);
							binExists = true;
						}
						listToUse.add(pwb);
					}
				}
				ConsoleLogger.infoConsole(getClass(), "newBin.LotExpirys.size(): " + newBin.getLotExpirys().size());
				// The new row is added only when no existing row matched, so a bin never gets a
				// second row from this path.
				if(!binExists)
				{
					context.getProducts().add(newBin);
				}
				// Sorting runs before highlighting and notifying, so the highlight and the adapter
				// refresh reflect the final order.
				context.sortList();
				context.highlightRow(newBin);
				context.getAdapter().notifyDataSetChanged();
				for(Product p : context.getProducts())
				{
					if(p instanceof ProductWarehouseBin)
					{
						ConsoleLogger.infoConsole(getClass(),
								"p.getBinName(): " + p.getBinName() + ", p.getLotExpirys().size(): " + p.getLotExpirys().size()
										+ ", p.isExpirable: " + p.isExpirable());
					}
				}
			}

			// Both totals are recomputed on the empty and non-empty paths alike.
			context.updateTotalBins();
			context.updateTotalQty();

			// An attributes screen on top of the stack shows totals that are adjusted here instead
			// of reloaded.
			if(ActivityLauncher.activityStack.top() != null)
			{
				if(ActivityLauncher.activityStack.top() instanceof ProductAttributesActivity)
				{
					ProductAttributesActivity attributesActivity = (ProductAttributesActivity) ActivityLauncher.activityStack.top();
					// The bin count goes up by 1 only for a new bin; the on-hand quantity always
					// changes by qtyToAdd.
					if(!binExists)
					{
						attributesActivity.adjustTotalBinsValue(1);
					}
					attributesActivity.adjustQtyOnHandValue(qtyToAdd);
				}
			}
		}
		catch(NullPointerException e)
		{
			Trace.printStackTrace(getClass(), context, e);
		}
		catch(ArrayIndexOutOfBoundsException e)
		{
			Trace.printStackTrace(getClass(), context, e);
		}
		catch(IllegalArgumentException e)
		{
			Trace.printStackTrace(getClass(), context, e);
		}
		catch(ClassCastException e)
		{
			Trace.printStackTrace(getClass(), context, e);
		}
	}

	/**
	 * Adds qtyToAdd to the lot/expiry record for the LotNumber and ExpiryDate params in this row's
	 * bin, or creates that record. It does nothing unless the row is expirable and the user's
	 * workflow flag is on.
	 */
	private void updateLotExpirys(final ProductWarehouseBin productWarehouseBin, final int qtyToAdd)
	{
		ConsoleLogger.infoConsole(getClass(), "updateLotExpirys on WarehouseBinProduct_AddByName");
		if(productWarehouseBin.isExpirable() && isEnableLotExpiryWorkflowInSkustack)
		{
			ConsoleLogger.infoConsole(getClass(), "pwb.isExpirable()");
			// Both values come from the request params, so the local record matches what was sent
			// to the server.
			String lotNumber = getStringParam("LotNumber");
			String expiryDate = getStringParam("ExpiryDate");

			ConsoleLogger.infoConsole(getClass(), "updateLotExpirys > expiryDate from string param: " + expiryDate);

			// With no ExpiryDate param, no lot/expiry record is found or created.
			if(expiryDate != null)
			{
				ConsoleLogger.infoConsole(getClass(), "expiryDate != null");
				boolean pwbleExists = false;
				// Records are scanned by index; at most one is changed, because of the break
				// below.
				for(int i = 0; i < productWarehouseBin.getLotExpirys().size(); i++)
				{
					ProductWarehouseBinLotExpiry pwble = productWarehouseBin.getLotExpirys().get(i);
					// All three parts are compared ignoring case; the stored expiry is formatted
					// with toStringForVB_NET so it can be compared with the raw param string. A
					// null lot number never matches, because equalsIgnoreCase(null) is false.
					if(pwble.getLotNumber().equalsIgnoreCase(lotNumber) && pwble.getExpiryDate().toStringForVB_NET().equalsIgnoreCase(expiryDate)
							&& pwble.getBinName().equalsIgnoreCase(productWarehouseBin.getBinName()))
					{
						ConsoleLogger.infoConsole(getClass(), "found pwble");
						pwbleExists = true;
						// qtyToAdd may be negative; for example, 3 available plus -3 gives 0, and
						// the record is removed below.
						pwble.setQtyAvailable(pwble.getQtyAvailable() + qtyToAdd);
						// using negative qty, did we decrease this pwble to zero?
						if(pwble.getQtyAvailable() == 0)
						{
							// Removing during the loop is followed at once by the break, so
							// iteration never continues over the changed list.
							productWarehouseBin.getLotExpirys().remove(pwble);
						}
						ConsoleLogger.infoConsole(getClass(), "pwbleExists = true");
						break;
					}
				}

				// A new record starts with qtyToAdd as its quantity; with a negative qtyToAdd that
				// value is negative.
				if(!pwbleExists)
				{
					ConsoleLogger.infoConsole(getClass(), "!pwbleExists, need to create new");
					ConsoleLogger.infoConsole(getClass(), extras.containsKey("ExpiryDate") ? getContext().getString(R.string.Yes) : getContext().getString(R.string.No));
					ConsoleLogger.infoConsole(getClass(), params.containsKey("ExpiryDate") ? "PARAMS: YES" : "PARAMS: NO");
					// The expiry string is parsed into a DateTime here, and only on this path.
					DateTime expiryDateTime = new DateTime(expiryDate);
					ConsoleLogger.infoConsole(getClass(), "expiryDateTime.toFormattedStringWithTime: " + expiryDateTime.toFormattedStringWithTime());
					final ProductWarehouseBinLotExpiry newLotExpiry = new ProductWarehouseBinLotExpiry(productWarehouseBin.getSku(),
							productWarehouseBin.getUPC(), 0, productWarehouseBin.getBinName(),
							CurrentUser.getInstance().getWarehouseID(), expiryDateTime, lotNumber, qtyToAdd);
					newLotExpiry.setWarehouseName(productWarehouseBin.getWarehouseName());
					productWarehouseBin.getLotExpirys().add(newLotExpiry);
					ConsoleLogger.infoConsole(getClass(), "pwb.getLotExpirys.size(): " + productWarehouseBin.getLotExpirys().size());
				}

				ConsoleLogger.infoConsole(getClass(), "done updating lotexpirys");
			}
		}
	}

	/**
	 * Applies the confirmed add to the bin suggestions of the product list in the activity on top
	 * of the stack, then refreshes that list's adapter. The guards return early when the product
	 * ID/UPC or bin name is empty, or when the quantity is 0, because nothing could be matched or
	 * changed.
	 */
	@SuppressWarnings({"rawtypes", "unchecked"})
	private void checkLastActivityToUpdatePossibleBinSuggestions(String ProductIDOrUPC, String binName, int qtyAdjusted)
	{
		if(ProductIDOrUPC.length() == 0)
		{
			Trace.logErrorWithMethodName(getContext(), "Error trying to update previous activity's bin suggestions. We could not find the productIDOrUPC " + "from the AddToBin call to match from previous activity products. ", new Object(){});
			return;
		}
		else if(binName.length() == 0)
		{
			Trace.logErrorWithMethodName(getContext(), "Error trying to update previous activity's bin suggestions. We could not find the binName " + "from the AddToBin call to match from previous activity products. ", new Object(){});
			return;
		}
		else if(qtyAdjusted == 0)
		{
			Trace.logErrorWithMethodName(getContext(), "Error trying to update previous activity's bin suggestions. We could not find the Qty from the AddToBin call. ", new Object(){});
			return;
		}

		try
		{
			List<Product> products = null;
			// If the top object is not an Activity, the cast throws ClassCastException, which is
			// caught and logged below.
			Activity lastActivity = (Activity) ActivityLauncher.activityStack.top();
			// Each branch checks one activity type; most also check that the matching singleton is
			// not null before reading its list.
			if(lastActivity instanceof PickListProductBasedActivity)
			{
				ConsoleLogger.infoConsole(getClass(), "lastActivity instanceof PickListProductBasedActivity");
				if(!PickListProductBasedInstance.getInstance().isNull())
				{
					products = (List) PickListProductBasedInstance.getInstance().getProducts();

					updateBinSuggestions(products, ProductIDOrUPC, binName, qtyAdjusted);

					PickListProductBasedInstance.getInstance().getAdapter().notifyDataSetChanged();
				}
			}
			else if(lastActivity instanceof PickListOrderBasedActivityPageThree)
			{
				ConsoleLogger.infoConsole(getClass(), "lastActivity instanceof PickListOrderBasedActivityPageThree");
				// This branch reads the page-three instance without a null check, unlike the
				// others.
				products = (List) PickListOrderBasedModule.getInstance().getPageThreeInstance().getProducts();

				updateBinSuggestions(products, ProductIDOrUPC, binName, qtyAdjusted);

				PickListOrderBasedModule.getInstance().getPageThreeInstance().getAdapter().notifyDataSetChanged();
			}
			else if(lastActivity instanceof FBAInboundShipmentsPickActivity)
			{
				ConsoleLogger.infoConsole(getClass(), "lastActivity instanceof FBAInboundShipmentsPickActivity");
				if(!FBAInboundShipmentsPickActivityInstance.getInstance().isNull())
				{
					products = (List) FBAInboundShipmentsPickActivityInstance.getInstance().getProducts();

					updateBinSuggestions(products, ProductIDOrUPC, binName, qtyAdjusted);

					FBAInboundShipmentsPickActivityInstance.getInstance().getAdapter().notifyDataSetChanged();
				}
			}
			else if(lastActivity instanceof FBAInboundShipmentPickPackagesActivity)
			{
				// For this activity the branch only logs; no suggestions are changed.
				ConsoleLogger.infoConsole(getClass(), "lastActivity instanceof FBAInboundShipmentPickPackagesActivity");
			}
			else if(lastActivity instanceof KitAssemblyActivity)
			{
				ConsoleLogger.infoConsole(getClass(), "lastActivity instanceof KitAssemblyActivity");
				if(!KitAssemblyInstance.getInstance().isNull())
				{
					// Kit assembly passes the kit parent object cast to a list, in place of a
					// product list.
					List<Product> kits = (List) KitAssemblyInstance.getInstance().getKitParent();

					updateBinSuggestions(kits, ProductIDOrUPC, binName, qtyAdjusted);

					KitAssemblyInstance.getInstance().getAdapter().notifyDataSetChanged();
				}
			}
			else if(lastActivity instanceof PickListKitBasedActivityTwo)
			{
				ConsoleLogger.infoConsole(getClass(), "lastActivity instanceof PickListKitBasedActivityTwo");
				if(!PickListKitBasedPageTwoInstance.getInstance().isNull())
				{
					products = (List) PickListKitBasedPageTwoInstance.getInstance().getProducts();

					updateBinSuggestions(products, ProductIDOrUPC, binName, qtyAdjusted);

					PickListKitBasedPageTwoInstance.getInstance().getAdapter().notifyDataSetChanged();
				}
			}
		}
		catch(ClassCastException e)
		{
			Trace.printStackTrace(getClass(), e);
		}
	}

	/**
	 * Convenience overload that stops after the first product whose UPC or SKU matches.
	 */
	private void updateBinSuggestions(List<? extends Product> products, String ProductIDOrUPC, String BinName, int QtyAdjusted)
	{
		updateBinSuggestions(products, ProductIDOrUPC, BinName, QtyAdjusted, /* stopAfterFirstMatch = */ true);
	}

	/**
	 * For each product whose UPC or SKU matches, this adjusts the suggestion for BinName or adds a
	 * new one, re-sorts the suggestions, and updates a pick-list product's physical total. For
	 * example, a suggestion "A1" at 5 with QtyAdjusted 3 and BinName "a1" becomes 8.
	 */
	private void updateBinSuggestions(List<?> products, String ProductIDOrUPC, String BinName, int QtyAdjusted, boolean stopAfterFirstMatch)
	{
		try
		{
			for(Object p : products)
			{
				// Elements are cast to Product; a non-Product element throws ClassCastException,
				// which the outer catch logs and which ends the loop.
				Product product = (Product) p;
				// Matching goes through upcOrSkuEquals, so the value can be either a UPC or a SKU.
				if(product.upcOrSkuEquals(ProductIDOrUPC))
				{
					boolean pwbAlreadyExists = false;

					// Suggestion bin names match ignoring case; the first match is adjusted and
					// the scan stops.
					for(ProductWarehouseBin pwb : product.getBinSuggestions())
					{
						if(pwb.getBinName().equalsIgnoreCase(BinName))
						{
							pwb.adjustQtyAvailable(QtyAdjusted);
							ConsoleLogger.infoConsole(getClass(), pwb.toString());
							pwbAlreadyExists = true;
							break;
						}
					}

					if(!pwbAlreadyExists)
					{
						// no suggestion for this bin yet, add a new one
						ProductWarehouseBin newBin = new ProductWarehouseBin(product);
						// A new suggestion holds only the adjusted amount as its available
						// quantity.
						newBin.setQtyAvailable(QtyAdjusted);
						newBin.setBinName(BinName);
						product.getBinSuggestions().add(newBin);
						ConsoleLogger.infoConsole(getClass(), newBin.toString());
					}

					try
					{
						// Sorting has its own try, so a sort failure does not stop the
						// total-quantity update below.
						Collections.sort(product.getBinSuggestions(), new ProductWarehouseBinMultiSort());
					}
					catch(Exception e)
					{
						Trace.printStackTrace(getClass(), e);
					}

					try
					{
						// Only pick-list products keep a total physical quantity, so other Product
						// types skip this step.
						if(product instanceof PickListProduct)
						{
							((PickListProduct) product).adjustTotalPhysicalQty(QtyAdjusted);
						}
					}
					catch(Exception e)
					{
						Trace.printStackTrace(getClass(), e);
					}

					// With the default overload this returns after the first matching product, and
					// later duplicates are left unchanged.
					if(stopAfterFirstMatch)
					{
						return;
					}
				}
			}
		}
		catch(NullPointerException e)
		{
			Trace.printStackTrace(getClass(), getContext(), e);
		}
		catch(ArrayIndexOutOfBoundsException e)
		{
			Trace.printStackTrace(getClass(), getContext(), e);
		}
		catch(IllegalArgumentException e)
		{
			Trace.printStackTrace(getClass(), getContext(), e);
		}
		catch(ClassCastException e)
		{
			Trace.printStackTrace(getClass(), getContext(), e);
		}
	}

	/**
	 * Adjusts matching bin suggestions in the FBA inbound shipment details, on page two and then
	 * page one, only when that pick-packages activity is on top of the stack.
	 */
	private void addBinToPreviousActivityBinSuggestions(String productIDOrUPC, String binName, int qtyToAdd)
	{
		// Only the product ID/UPC is checked here; an empty binName simply matches no suggestion.
		if(productIDOrUPC.length() == 0)
		{
			Trace.logErrorWithMethodName(getContext(), "Error trying to update previous activity's bin suggestions. We could not find the productIDOrUPC " + "from the AddToBin call to match from previous activity products. ", new Object(){});
			return;
		}

		Activity lastActivity = (Activity) ActivityLauncher.activityStack.top();
		if(lastActivity instanceof FBAInboundShipmentPickPackagesActivity)
		{
			// Every matching product is visited; the break stops only the inner scan of
			// suggestions.
			for(FBAInboundShipmentProduct pALP2 : FBAInboundShipmentDetailsInstance.getInstance().getPageTwoProducts())
			{
				if(pALP2.upcOrSkuEquals(productIDOrUPC))
				{
					for(ProductWarehouseBin pwb : pALP2.getBinSuggestions())
					{
						// Unlike updateBinSuggestions, bin names are compared with equals here, so
						// case must match exactly.
						if(pwb.getBinName().equals(binName))
						{
							pwb.adjustQtyAvailable(qtyToAdd);
							break;
						}
					}
				}
			}
			// Page one is processed after page two, with the same matching rules.
			for(FBAInboundShipmentProduct pALP : FBAInboundShipmentDetailsInstance.getInstance().getPageOneProducts())
			{
				if(pALP.upcOrSkuEquals(productIDOrUPC))
				{
					for(ProductWarehouseBin pwb : pALP.getBinSuggestions())
					{
						if(pwb.getBinName().equals(binName))
						{
							pwb.adjustQtyAvailable(qtyToAdd);
							break;
						}
					}
				}
			}
		}
	}
}

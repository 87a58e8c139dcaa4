/*
 * Quantity dialog for putting a product into a bin (a positive quantity) or taking it back out (a
 * negative quantity), with an optional lot/expiry choice. init relabels the inherited fields and
 * rebuilds the lot/expiry spinner whenever the quantity's sign changes. The positive button runs
 * putAwayProduct, which checks the chosen lot against the quantity and bin and then hands the
 * request to the hosting PutAwayListActivity or RestockListActivity. A flag-button path picks a
 * problem type from the host activity and either queries existing product problems or explains
 * that no flags of that type exist.
 */
package com.mobile.skustack.dialogs;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.mobile.skustack.AppSettings;
import com.mobile.skustack.R;
import com.mobile.skustack.activities.FBAInboundShipmentPickPackagesActivity;
import com.mobile.skustack.activities.FBAInboundShipmentsPickActivity;
import com.mobile.skustack.activities.PickListKitBasedActivityTwo;
import com.mobile.skustack.activities.PickListOrderBasedActivityPageThree;
import com.mobile.skustack.activities.PickListProductBasedActivity;
import com.mobile.skustack.activities.PutAwayListActivity;
import com.mobile.skustack.activities.RestockListActivity;
import com.mobile.skustack.date.DateTime;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.interfaces.IPickActivity;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.bin.ProductWarehouseBinLotExpiry;
import com.mobile.skustack.models.products.problem.ClientFlagTypes;
import com.mobile.skustack.models.products.problem.ProductProblem;
import com.mobile.skustack.models.products.problem.ProductProblemFlag;
import com.mobile.skustack.models.putawaylist.PutAwayListProduct;
import com.mobile.skustack.models.putawaylist.PutAwayListProductLotExpiryData;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.CollectionConversion;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.EditTextUtils;
import com.mobile.skustack.utils.StringUtils;
import com.mobile.skustack.utils.builders.HashMapBuilder;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class PutAwayProductDialog extends ProductProgressQtyDialog
{

	public PutAwayProductDialog(Context context)
	{
		// Uses an empty extras map.
		this(context, new HashMap<String, Object>());
	}

	public PutAwayProductDialog(Context context, Map<String, Object> extras)
	{
		super(context, extras);
	}
	

	
	@Override
	protected void init(View view)
	{
		// Button labels are set before super.init(view) runs; the neutral label is blank, and
		// onNeutralAction does nothing.
		setPositiveButtonText(context.getString(R.string.putAway));
		setNeutralButtonText("");
		
		super.init(view);

		// Set after super.init(view), so these texts replace whatever the parent placed in the
		// labels.
		binLabel.setText(context.getString(R.string.bin_to));
		qtyLabel.setText(context.getString(R.string.putAway_qty));





		
        qtyField.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }
           
            @Override
            public void afterTextChanged(Editable s)
            {
                String qtyString = EditTextUtils.getStringFromEditText(qtyField);
                // An empty field or a lone "-" counts as 0, so typing the start of a negative
                // number does not reach parseInt.
                int qty = 0;
                if (!qtyString.equals("") && !qtyString.equals("-"))
                    qty = Integer.parseInt(qtyString);

				// Example: "5" rebuilds the spinner with false, and "-3" rebuilds it with true. A
				// value of 0 leaves the spinner unchanged, and nothing happens unless warehouse
				// bins are enabled.
				if (CurrentUser.getInstance().isWarehouseBinEnabled())
				{
					if (qty > 0)
						initLotExpSpinner(product, false);
					else if (qty < 0)
						initLotExpSpinner(product, true);
				}
            }
        });
	}

	/**
	 * Purpose: Perform the actual "putAway" action
	 * for the provided warehouse bin and quantity<br>
	 */
	@Override
	protected void onPositiveAction()
	{
		putAwayProduct();
	}

	public void flagButtonClicked()
	{
		// Pick-list hosts look for a Picking flag and FBA pick hosts look for an FBAPicking flag.
		// For any other host, hasPickingFlags stays false and the error names the Picking type.
		boolean hasPickingFlags = false;
		//get "Picking" flags
		ProductProblem.ProductProblemTypeID problemType = ProductProblem.ProductProblemTypeID.Picking;
		if (context instanceof PickListProductBasedActivity ||
			context instanceof PickListOrderBasedActivityPageThree ||
			context instanceof PickListKitBasedActivityTwo)
		{
			problemType = ProductProblem.ProductProblemTypeID.Picking;
			for (ProductProblemFlag flag : ClientFlagTypes.getInstance())
			{
				if (flag.getProductProblemType() == ProductProblem.ProductProblemTypeID.Picking)
				{
					hasPickingFlags = true;
					break;
				}
			}
		}
		else if (context instanceof FBAInboundShipmentsPickActivity ||
					context instanceof FBAInboundShipmentPickPackagesActivity)
		{
			problemType = ProductProblem.ProductProblemTypeID.FBAPicking;
			for (ProductProblemFlag flag : ClientFlagTypes.getInstance())
			{
				if (flag.getProductProblemType() == ProductProblem.ProductProblemTypeID.FBAPicking)
				{
					hasPickingFlags = true;
					break;
				}
			}
		}
		
		if (hasPickingFlags)
			showProblemDialog();
		else
		{
			// Both the log text and the toast add the problem type's name to the "no flags exist"
			// string.
			String log_tag = "PickProductDialog.showProblemDialog() could not be executed! hasPickingFlags = false. No ";
			log_tag = log_tag.concat(problemType.toString());
			log_tag = log_tag.concat(context.getString(R.string.no_flags_exist));
			String errorText = context.getString(R.string.sorry_no);
			errorText = errorText.concat(problemType.toString());
			errorText = errorText.concat(context.getString(R.string.no_flags_exist));
			
			Trace.logErrorAndErrorConsole(getContext(), log_tag);
			ToastMaker.makeToastTopError(getContext(), errorText);
		}
	}
	
	private void showProblemDialog()
	{
		try
		{
			// The dialog is closed before the problem query is sent.
			dismiss();
			
			//get "Picking" flags
			ProductProblem.ProductProblemTypeID problemType = ProductProblem.ProductProblemTypeID.Picking;
			// Uses the same host-to-type mapping as flagButtonClicked.
			if (context instanceof PickListProductBasedActivity ||
				context instanceof PickListOrderBasedActivityPageThree ||
				context instanceof PickListKitBasedActivityTwo)
			{
				problemType = ProductProblem.ProductProblemTypeID.Picking;
			}
			else if (context instanceof FBAInboundShipmentsPickActivity ||
					 context instanceof FBAInboundShipmentPickPackagesActivity)
			{
				problemType = ProductProblem.ProductProblemTypeID.FBAPicking;
			}
		
			// Looks up unfixed problems of this type for the product's SKU. ReferenceID is the
			// pick list ID, or -1 when the host is not an IPickActivity.
			HashMap<String, Object> whereClause = new HashMapBuilder<String, Object>()
					.add("ProductID", product.getSku())
					.add("ReferenceID", context instanceof IPickActivity ?
										((IPickActivity)context).getPickListID() : -1)
					.add("ProblemType", problemType.toString())
					.add("IsFixed", false)
					.build();
			Map<String, Object> extras = new HashMap<String, Object>();
			// The product's bin suggestions go along as extras with the query.
			extras.put("Bins", product.getBinSuggestions());

			if (context instanceof Activity)
				WebServiceCaller.productProblemGet((Activity)context, whereClause, extras);
		}
		catch (Exception ex) 
		{
			// A failure is logged and shown as a toast instead of being thrown to the caller.
			Trace.printStackTrace(getClass(), ex);
			ToastMaker.makeToastTopError(getContext(), context.getString(R.string.error_check_log));
		}
	}


	@Override
	protected void onNeutralAction()
	{
		// empty
	}

























	/* PUT AWAY FUNCTIONS */
	private void putAwayProduct()
	{
		try
		{
			// Reads the signed quantity and the target bin name; a negative quantity means
			// inventory is being removed.
			int qtyToPutAway = EditTextUtils.getIntValueFromEditText(qtyField);
			String binName = StringUtils.getStringFromEditText(binField);

			
			ProductWarehouseBinLotExpiry lotExpSelected = null;
			DateTime expiryDate = null;
			String lotNumber ="";
			// A lot counts as selected only when the spinner's item is a
			// ProductWarehouseBinLotExpiry; otherwise the lot number stays empty.
			if (lotExpSpinner.getSelectedItem() != null &&
					lotExpSpinner.getSelectedItem() instanceof ProductWarehouseBinLotExpiry)
			{
				lotExpSelected = (ProductWarehouseBinLotExpiry)lotExpSpinner.getSelectedItem();
				expiryDate = lotExpSelected.getExpiryDate();
				lotNumber = lotExpSelected.getLotNumber();
				
				// A removal must use the same bin as the selected lot (compared ignoring case).
				if (qtyToPutAway < 0)
				{
					if (!lotExpSelected.getBinName().equalsIgnoreCase(binName))
					{
						String msg =  context.getString(R.string.bins_must_match);
						ToastMaker.error(getContext(), msg);
						return;
					}
				}
				
				/* perform checks on this bin */
				if (qtyToPutAway > 0) // PUTAWAY INVENTORY
				{
					// Example: with 4 available, putting away 6 is rejected, while 4 is accepted.
					if (lotExpSelected.getQtyAvailable() < qtyToPutAway)
					{
						String msg =  context.getString(R.string.too_much_putAway) + qtyToPutAway +
								context.getString(R.string.But_Only) + lotExpSelected.getQtyAvailable() + context.getString(R.string.Is_Available);
						
						ToastMaker.error(getContext(), msg);
						return;
					}
				}
				else if (qtyToPutAway < 0) // REMOVE INVENTORY
				{
					// Example: a quantity of -3 against 2 available is rejected. A quantity of 0
					// passes both checks.
					if (lotExpSelected.getQtyAvailable() < Math.abs(qtyToPutAway))
					{
						String msg = context.getString(R.string.too_much_removal) + lotExpSelected.getBinName();
						ToastMaker.error(getContext(), msg);
						return;
					}
				}
			}
			
			
			// An empty lot number is sent as null rather than "".
			if (lotNumber.equalsIgnoreCase("")) // no lot number selected
			{
				lotNumber = null;
			}
			
			
			
			


			
			
			
			
			
			
			/* attempt to perform the put away */
			if (context instanceof PutAwayListActivity)
			{
				PutAwayListActivity activity = (PutAwayListActivity)context;
				String[] arrSerials = CollectionConversion.listToStringArray(serials); // convert the ArrayList to a String Array
				
				// The lot checks run only for an expirable product when the lot/expiry workflow is
				// enabled.
				if (product.isExpirable() && isEnableLotExpiryWorkflowInSkustack)
				{
					// Handle the case when no lot/expiry entry was selected
					if (lotExpSelected != null)
					{
						// In this branch the product must be a PutAwayListProduct; the cast throws
						// otherwise.
						PutAwayListProduct productPutAway = (PutAwayListProduct)product;
						ConsoleLogger.infoConsole(getClass(), "p.getPutAwayListProductLotExpiryInfos().size(): " + productPutAway.getPutAwayListProductLotExpiryInfos().size());
						ConsoleLogger.infoConsole(getClass(), "Bin to put away from: " + lotExpSelected.getBinName() + ", lotNumber: " + lotExpSelected.getLotNumber() + ", qty to put away now: " + qtyToPutAway);

						boolean canPutAway = false;
						PutAwayListProductLotExpiryData leData = null;
						// Uses the first lot record whose number matches, ignoring case. If none
						// matches, canPutAway stays false and the invalid-lot message is shown.
						for (PutAwayListProductLotExpiryData temp : productPutAway.getPutAwayListProductLotExpiryInfos())
						{
							ConsoleLogger.infoConsole(getClass(), "leData.getLotNumber() " + temp.getLotNumber());
							if (temp.getLotNumber().equalsIgnoreCase(lotExpSelected.getLotNumber()))
							{
								leData = temp;
								ConsoleLogger.infoConsole(getClass(), "leData: " + "lotNumber: " + leData.getLotNumber() + ", qtyAlreadyPutAway: " + leData.getQtyAlreadyPutAway() + ", leQtyToPutAway: " + leData.getQtyToPutAway() + ", qtyToPutAway: " + qtyToPutAway);
								// The running total must stay between 0 and the lot's target.
								// Example: with 5 already put away and a target of 10, a quantity
								// of 6 gives 11 and is rejected, -6 gives -1 and is rejected, and
								// 3 gives 8 and is accepted.
								if (leData.getQtyAlreadyPutAway() + qtyToPutAway < 0)
								{
									String msg = context.getString(R.string.too_much_removal2);
									ToastMaker.error(getContext(), msg);
									return;
								}
								else if (leData.getQtyAlreadyPutAway() + qtyToPutAway > leData.getQtyToPutAway())
								{
									String msg = context.getString(R.string.too_much_removal3);
									ToastMaker.error(getContext(), msg);
									return;
								}
								
								
								canPutAway = true;
								break;
							}
							
						}
						
						
						
						if (canPutAway)
						{
							/* ACTUALLY DO THE PUT AWAY */
							activity.putAwayProduct(qtyToPutAway, binName, expiryDate, lotNumber, arrSerials);
						}
						else
						{
							ConsoleLogger.infoConsole(getClass(), "Lot number, qty, or bin is not valid.");
							String msg =  context.getString(R.string.lot_qty_bin_invalid);
							ToastMaker.error(getContext(), msg);
							return;
						}
					}
					else
					{
						String msg = context.getString(R.string.Forgot_Expiry_Date_Error);
						ToastMaker.error(getContext(), msg);
						
						String log_tag = "This product has possible lot/expiration choices "
								+ "(product.getLotExpirys() != null && product.getLotExpirys().size() > 0) "
								+ "and none were selected! Cannot continue with this transfer.";

						Trace.logErrorAndErrorConsoleWithMethodName(getClass(), log_tag, new Object(){});
					}
				}
				else // put away without lot expiry container
				{
					// Any selected lot is ignored here; the expiry and lot number are sent as
					// null.
					activity.putAwayProduct(qtyToPutAway, binName, null, null, arrSerials);
				}
				// Reached after either put-away call and also after the missing-lot error, which
				// does not return; the earlier returns leave the dialog open.
				dismiss();
			}
			else if (context instanceof RestockListActivity)
			{
				RestockListActivity activity = (RestockListActivity)context;


				// When enforcement is on and suggestions exist, the bin must match the first
				// suggested bin, ignoring case. Example: if the first suggestion is "A-01",
				// entering "a-01" passes.
				if (AppSettings.isEnforceRestockIntoBin() &&
						!activity.getCurrentFocusedProduct().getBinSuggestions().isEmpty() &&
						!binName.equalsIgnoreCase(activity.getCurrentFocusedProduct().getBinSuggestions().get(0).getBinName()))
				{
					ToastMaker.error(getContext(), "The bin you entered doesn't match the restock-into bin!");
					return;
				}

				if (product.isExpirable() && isEnableLotExpiryWorkflowInSkustack)
				{
					// No dismiss() call follows in the restock branch, so this method leaves the
					// dialog open there.
					if (lotExpSelected != null)
					{					
						/* ACTUALLY DO THE PUT AWAY */
						activity.putAwayProduct(product, qtyToPutAway, binName, lotNumber, expiryDate);
					}
					else
					{
						String msg = context.getString(R.string.Forgot_Expiry_Date_Error);
						ToastMaker.error(getContext(), msg);
						
						String log_tag = "This product has possible lot/expiration choices "
								+ "(product.getLotExpirys() != null && product.getLotExpirys().size() > 0) "
								+ "and none were selected! Cannot continue with this transfer.";

						Trace.logErrorAndErrorConsoleWithMethodName(getClass(), log_tag, new Object(){});
						
						return;
					}
				}
				else
				{
					/* ACTUALLY DO THE PUT AWAY */
					activity.putAwayProduct(product, qtyToPutAway, binName, null, null);
				}
			}
		}
		catch(NullPointerException e)
		{
			// Only a NullPointerException is caught here; any other runtime exception leaves the
			// method. A host that is neither activity type gets no action.
			Trace.printStackTrace(getClass(), getContext(), e);
		}
	}
	

	
	
}

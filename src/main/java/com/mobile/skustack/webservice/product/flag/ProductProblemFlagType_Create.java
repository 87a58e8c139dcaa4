/*
 * Creates a new product-problem flag type through the web service and updates local state from the
 * ID it returns. parseResponse reads an integer reply. A positive value becomes the ID of a
 * ProductProblemFlag built from the "ProblemDescription" and "ProblemType" params and the current
 * client, and that flag is added to the ClientFlagTypes singleton. What follows depends on the
 * calling context: in ProductFlagSettingsActivity the delete spinner is refreshed and a result
 * dialog from showBasicResponseDialog is shown. In any other activity a toast is shown and the
 * flag-product dialog may be reopened. The -1, -101 and parse-failure replies each get an error
 * toast.
 */
package com.mobile.skustack.webservice.product.flag;

import android.app.Activity;
import android.content.Context;
import android.widget.EditText;

import com.mobile.skustack.R;
import com.mobile.skustack.activities.settings.ProductFlagSettingsActivity;
import com.mobile.skustack.dialogs.DialogManager;
import com.mobile.skustack.dialogs.material.MaterialDialogManager;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.models.products.problem.ClientFlagTypeColors;
import com.mobile.skustack.models.products.problem.ClientFlagTypes;
import com.mobile.skustack.models.products.problem.ProductProblemFlag;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.IntegerUtils;
import com.mobile.skustack.utils.StringUtils;
import com.mobile.skustack.utils.builders.HashMapBuilder;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapPrimitive;

public class ProductProblemFlagType_Create extends WebService
{	
	public ProductProblemFlagType_Create(Context context, Map<String, Object> params)
	{
		super(context,"ProductProblemFlagType_Create",params);
	}
	
	public ProductProblemFlagType_Create(Context context, Map<String, Object> params, Map<String, Object> extras)
	{
		this(context,"ProductProblemFlagType_Create",params,extras);
	}
	
	public ProductProblemFlagType_Create(Context context, String methodName, Map<String, Object> params, Map<String, Object> extras)
	{
		super(context,methodName,params,extras);
	}

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		MaterialDialogManager.indeterminateProgressDialog.setCanceledOnTouchOutside(false);
		MaterialDialogManager.indeterminateProgressDialog.setCancelable(false);
		
		initLoadingDialog(this.getContext().getString(R.string.creating_new_flag));
	}

	@Override
	protected void parseResponse(Object result)
	{
		if(result instanceof SoapPrimitive)
		{
			SoapPrimitive response = (SoapPrimitive) result;
			// Integer.MIN_VALUE is the parse-failure sentinel, kept apart from the -1 and -101
			// codes checked below, so a reply that cannot be read reaches its own branch.
			final int NEW_ID = IntegerUtils.parseInt(response.toString(), Integer.MIN_VALUE);
			
			if(NEW_ID > 0)
			{
				try
				{
					Context context = this.getContext();
					// Every local update, including the cache insert, happens only when the
					// context is an Activity; with any other context a positive ID changes nothing
					// on the device.
					if(context instanceof Activity)
					{
						// An optional "DescriptionField" EditText in extras is cleared and focused
						// so another description can be typed right away.
						if(this.extras.containsKey("DescriptionField"))
						{
							EditText edt = (EditText) extras.get("DescriptionField");
							
							if(edt != null)
							{
								edt.setText("");
								edt.requestFocus();
							}
						}
						
						ProductProblemFlag newFlag = new ProductProblemFlag();
						newFlag.setId(NEW_ID);
						newFlag.setClientId(CurrentUser.getInstance().getClientID());
						
						// Description and type are copied only when they are present as String
						// values; any other value is skipped and the field keeps its default.
						if(this.params.containsKey("ProblemDescription"))
						{
							Object paramValue = params.get("ProblemDescription");
							
							if(paramValue instanceof String)
							{
								String desc = (String) paramValue;
								newFlag.setProblemDescription(desc);
							}
						}
						
						if(this.params.containsKey("ProblemType"))
						{
							Object paramValue = params.get("ProblemType");
							
							if(paramValue instanceof String)
							{
								String type = (String) paramValue;
								newFlag.setProductProblemType(type);
							}
						}
						
						// The new flag enters the ClientFlagTypes cache before either UI branch
						// runs, so it is already there when the spinner refresh or the toast
						// happens.
						ClientFlagTypes.getInstance().add(newFlag);
						
						if(context instanceof ProductFlagSettingsActivity)
						{
							ProductFlagSettingsActivity activity = (ProductFlagSettingsActivity) context;
							
							activity.refreshDeleteDescTypeDescSpinner(newFlag);
							
							this.showBasicResponseDialog(newFlag);
						}
						else
						{														
							String start = context.getString(R.string.new_subtype);
							String description = newFlag.getProblemDescription();
							String middle = context.getString(R.string.created_for);
							String end = newFlag.getProductProblemType().name();
							// The four parts are joined with no separators added here, so any
							// spacing has to come from the string resources.
							String result2 = start + description + middle + end;
							
							ToastMaker.success(this.getContext(), result2);
							
							// Dialog DIALOG_FLAG_PRODUCT is reopened for the product passed in extras; without a
							// Product extra only the toast is shown.
							if(this.getExtra("Product") != null && this.getExtra("Product") instanceof Product)
							{
								Product product = (Product) this.getExtra("Product");
							
								// This local map shadows the params field, so the request params
								// stay as they were.
								HashMap<String, Object> params = new HashMapBuilder<String, Object>().add("Product", product).build();
								DialogManager.getInstance().show(this.getContext(), DialogManager.DIALOG_FLAG_PRODUCT, params);
							}
							else
							{
								return;
							}
						}
					}
				}
				catch(Exception e)
				{
					// Any exception during the local update is traced and swallowed, so the user
					// sees no toast for that reply.
					Trace.printStackTrace(this.getClass(), e);
					return;
				}
			}
			else if(NEW_ID == -1)
			{
				// Both -1 and -101 are reported the same way, as an existing flag; any other
				// non-positive value except the sentinel shows nothing.
				ToastMaker.makeToastTopError(this.getContext(), this.getContext().getString(R.string.flag_exists));
			}
			else if(NEW_ID == -101)
			{
				ToastMaker.makeToastTopError(this.getContext(), this.getContext().getString(R.string.flag_exists));
			}
			else if(NEW_ID == Integer.MIN_VALUE)
			{
				Trace.logErrorAndErrorConsole(this.getContext(), "A parsing error occured when trying to parse the result.ToString using IntegerUtils.parseInt(sp.toString(),PARSE_ERROR). ");

				ToastMaker.makeToastTopGenericErrorCheckLogFiles(this.getContext());
			}
		}
	}
	
	/**
	 * Shows dialog DIALOG_BASIC_RESPONSE with the type name, the description when non-empty, and the icon tinted with
	 * the cached color for that type.
	 */
	private void showBasicResponseDialog(ProductProblemFlag newFlag)
	{
		// Fills the argument map for DIALOG_BASIC_RESPONSE: "text" is the type's name() followed
		// by " flag created!", so a type whose name() is X gives "X flag created!".
		Map<String, Object> args = new HashMap<String, Object>();
		
		StringBuilder buffer = new StringBuilder();
		buffer.append(newFlag.getProductProblemType().name());
		buffer.append(" flag created!");
		args.put("text", buffer.toString());
		
		StringUtils.clearStringBuilder(buffer);
	
		String flagDescription = newFlag.getProblemDescription();
		// An empty or null description leaves the "text2" key out entirely instead of storing an
		// empty value.
		if(flagDescription != null)
		{
			if(flagDescription.length() > 0)
			{
				args.put("text2", flagDescription);
			}
		}
		
		ProductProblemFlag.ProductProblemFlagColor flagColor = ClientFlagTypeColors.getInstance().get(newFlag.getProductProblemType());
		ConsoleLogger.infoConsole(getClass(), "flagColor.getColor() = " + flagColor.getColor());
		
		// getColorInt gives the cached color for the type as an int, which "iconColor" carries to
		// the dialog to tint the icon.
		int color = ClientFlagTypeColors.getInstance().getColorInt(newFlag.getProductProblemType());
		ConsoleLogger.infoConsole(getClass(), "flagColor.getColor() = " + flagColor.getColor());
		ConsoleLogger.infoConsole(getClass(), "color (after hexToColor) = " + color);
		args.put("iconColor", color);
		args.put("iconRes", R.mipmap.ic_flag_create);
		// These two values are read from extras, not from the request params that were used to
		// build the flag.
		args.put("ProblemDescription", this.extras.get("ProblemDescription"));
		args.put("ProblemType", this.extras.get("ProblemType"));
		
		DialogManager.getInstance().show(this.getContext(), DialogManager.DIALOG_BASIC_RESPONSE, args);
	}
}

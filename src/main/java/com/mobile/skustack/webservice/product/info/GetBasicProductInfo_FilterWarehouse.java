/*
 * Fetches a product's basic details, copies them into the BasicProductInfoInstance singleton and
 * then, following an action code passed in extras, updates the ProductAttributesActivity that
 * started the call. parseProductDataAndSetBasicProductInfoInstance turns the SOAP reply into a map
 * and fills the singleton in the same pass. parseResponse uses that map only to check that a
 * product ID came back, and an empty ID ends with an error toast. For the SearchForShadowToAdd
 * action, the search box passed in extras is cleared and the activity's onSearchShadowResponse is
 * called; other actions change nothing on screen.
 */
package com.mobile.skustack.webservice.product.info;

import android.content.Context;
import android.widget.EditText;

import com.mobile.skustack.R;
import com.mobile.skustack.activities.ProductAttributesActivity;
import com.mobile.skustack.activities.singletons.BasicProductInfoInstance;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.SoapUtils;
import com.mobile.skustack.webservice.WebService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

/**
 * Fetches basic product info, stores it in the BasicProductInfoInstance and, depending on the 'action' extra,
 * notifies the ProductAttributesActivity.
 */
public class GetBasicProductInfo_FilterWarehouse extends WebService{


	/**
	 * Extras key for an Integer value of ProductAttributesActivity.ProductAttributesActionType.
	 * Without it, parseResponse logs an error and shows a generic toast.
	 */
	public static final String KEY_action = "action";
	/**
	 * Extras key for the EditText that is emptied after a SearchForShadowToAdd lookup.
	 */
	public static final String KEY_shadowSearchField = "shadowSearchField";
	
	public GetBasicProductInfo_FilterWarehouse(final Context context, final Map<String, Object> params){
		super(context, "GetBasicProductInfo_FilterWarehouse", params);
	}
	
	public GetBasicProductInfo_FilterWarehouse(final Context context, final Map<String, Object> params, final Map<String, Object> extras){
		super(context, "GetBasicProductInfo_FilterWarehouse", params, extras);
	}
	
	/**
	 * onPreExecute, we initialize a dialog for the user to see while waiting for response.
	 */
	protected void onPreExecute(){
		initLoadingDialog(getContext().getString(R.string.getting_product_info));
		super.onPreExecute();
	}
	
	/**
	 * Handle the response we get from the webservice
	 */
	@SuppressWarnings("unchecked")
	protected void parseResponse(Object response){
		if(response instanceof SoapObject){
			dismissLoadingDialog();
			SoapObject result = (SoapObject) response;
			Map<String, Object> productData = parseProductDataAndSetBasicProductInfoInstance(result); 
			String productID;
			try{
				productID = (String) productData.get("ProductID");
			}catch(NullPointerException ex){
				Trace.printStackTrace(getClass(), getContext(), ex);
				productID = "";
			}catch(ClassCastException ex){
				Trace.printStackTrace(getClass(), getContext(), ex);
				productID = "";
			}
			
			// A missing or empty ID is treated as "product not found". The singleton has already
			// been overwritten by the parse step above, even in this case.
			if(productID == null || productID.length() <= 0){
				String errorMsg = getContext().getString(R.string.product_not_found_error);
				ToastMaker.makeToastTopError(getContext(), errorMsg);
				Trace.logErrorAndErrorConsole(getContext(), errorMsg);
				return;
			}else{
				if(getContext() instanceof ProductAttributesActivity){
					ProductAttributesActivity paa = (ProductAttributesActivity) getContext();
					// The value -1 means "no action". It stays -1 if the key is absent, if the
					// value is not an Integer (ClassCastException), or if extras or the value is
					// null (NullPointerException on access or unboxing). Each of these cases ends
					// in the error branch below.
					int action = -1;
					try{
						if(extras.containsKey(KEY_action)){
							action = (Integer) extras.get(KEY_action);
						}
					}catch(ClassCastException ex){
						Trace.printStackTrace(getClass(), ex);
					}catch(NullPointerException ex){
						Trace.printStackTrace(getClass(), ex);
					}

					if(action >= 0){
						ProductAttributesActivity.ProductAttributesActionType paActionType = ProductAttributesActivity.ProductAttributesActionType.fromValue(action);
						try{
							// If fromValue yields null for an unknown code, switching on it throws
							// a NullPointerException. The outer catch traces it, so nothing else
							// happens.
							switch(paActionType){
							case SearchForShadowToAdd:
								try{
									EditText boxToClear = null;
									if(extras.containsKey(KEY_shadowSearchField)){
										boxToClear = (EditText) extras.get(KEY_shadowSearchField);
									}
									// When the field extra is absent, boxToClear stays null and
									// this line throws. The exception is caught here, so
									// onSearchShadowResponse below still runs.
									boxToClear.setText("");
								}catch(ClassCastException ex){
									Trace.printStackTrace(getClass(), ex);
								}catch(NullPointerException ex){
									Trace.printStackTrace(getClass(), ex);
								}
								paa.onSearchShadowResponse();
								break;
							
							default:
								break;
							}
							
						}catch(NullPointerException ex){
							Trace.printStackTrace(getClass(), ex);
						}
					}else{ // if this is true, it means that 'action' was not found in the extras map, and we use this value as the switch(); check
						Trace.logErrorAndErrorConsole(getContext(), "GetBasicProductInfo_FilterWarehouse succeeded with a valid response, but when we tried to call this.extras.containsKey(action), the value was -1, meaning something failed b/c extras did not contain the key for KEY_action('action'). "
								+ "Make sure when we call this webservice, we populate the extras map with this key/value. (Inside the ProductAttributesActivity)");
						ToastMaker.makeToastTopGenericErrorCheckLogFiles(getContext());
					}
				}
				
			}
		}else{
			Trace.logError(getContext(), "Invalid result type. We were expecting the result returned to be of type SoapObject, and "
					+ "it is not. We did not handle SoapPrimitive or any other case. Debug further to see why we did not receive the expected result from the web-service!");
		}
	}
	
	@SuppressWarnings("unchecked")
	private Map<String, Object> parseProductDataAndSetBasicProductInfoInstance(final SoapObject result){
		String productID, productName, productUPC, logoBytes;
		ArrayList<String> aliases;
		Map<String, Object> map = new HashMap<String, Object>();
		productID 				= SoapUtils.getPropertyAsString(result, "ProductID");
		productName 			= SoapUtils.getPropertyAsString(result, "ProductName");
		productUPC 				= SoapUtils.getPropertyAsString(result, "UPC");
		// LogoBytes is optional in the reply and becomes an empty string when absent. The other
		// three fields are read without a presence check.
		logoBytes 				= SoapUtils.hasProperty(result, "LogoBytes") ? SoapUtils.getPropertyAsString(result, "LogoBytes") : "";
		
		// The literal text anyType{} in the UPC field is stored as an empty string instead.
		if(productUPC.equalsIgnoreCase("anyType{}")){
			productUPC = "";
		}
		
		aliases 				= new ArrayList<String>();
		// Alias strings are copied in reply order. With no Aliases property, the list stays empty
		// rather than null.
		if(SoapUtils.hasProperty(result, "Aliases")){
			SoapObject soAliases = (SoapObject) result.getProperty("Aliases");
			int count2 = soAliases.getPropertyCount();
			for (int x = 0; x < count2; x++){
				aliases.add(soAliases.getPropertyAsString(x));
			}
		}
		map.put("ProductID", productID);
		map.put("ProductName", productName);
		map.put("UPC", productUPC);
		map.put("LogoBytes", logoBytes);
		map.put("Aliases", aliases);
		
		// The singleton gets the same values that go into the returned map, so both hold the same
		// data for this product.
		BasicProductInfoInstance.getInstance().setData(productID, productName, productUPC, logoBytes, aliases);
		return map;
	}
}

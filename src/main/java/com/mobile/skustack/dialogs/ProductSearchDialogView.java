/*
 * Builds and runs a product search dialog. The user types, scans or picks a search mode, and the
 * dialog sends the text to a lookup chosen by the ProductSearchAction passed in the extras and by
 * the type of the hosting activity. The constructor reads the action and title and then calls
 * init, which wires the input field, the scan and create-new controls, and up to two mode spinners
 * that save their choice to preferences. A search starts from the OK button, the keyboard Go
 * action or a camera scan result. search then dispatches to a web service call or to a callback on
 * the hosting activity, and those calls read the spinners' current positions.
 */
package com.mobile.skustack.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputLayout;
import com.mobile.skustack.APITask;
import com.mobile.skustack.R;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.activities.AWDInboundOrdersPickActivity;
import com.mobile.skustack.activities.CycleCountBinAuditActivity;
import com.mobile.skustack.activities.EditPalletActivity;
import com.mobile.skustack.activities.FBAInboundShipmentsPickActivity;
import com.mobile.skustack.activities.KitAssemblyWorkOrderPickListActivity;
import com.mobile.skustack.activities.ManageBinActivity;
import com.mobile.skustack.activities.POReceiveActivity;
import com.mobile.skustack.activities.POReceiveContainerActivity;
import com.mobile.skustack.activities.PickListKitBasedActivityOne;
import com.mobile.skustack.activities.PickListOrderBasedActivityPageOne;
import com.mobile.skustack.activities.PickListOrderBasedActivityPageThree;
import com.mobile.skustack.activities.PickListPickToLightActivity;
import com.mobile.skustack.activities.PickListProductBasedActivity;
import com.mobile.skustack.activities.PutAwayListActivity;
import com.mobile.skustack.activities.PutAwayListDetailActivity;
import com.mobile.skustack.activities.SkuToSkuTransferActivity;
import com.mobile.skustack.activities.VendorCentralPickActivity;
import com.mobile.skustack.activities.WFSInboundShipmentsPickActivity;
import com.mobile.skustack.activities.WarehouseInventoryTransferRequestDetailsActivity;
import com.mobile.skustack.activities.WarehouseInventoryTransferRequestProgressActivity;
import com.mobile.skustack.activities.WarehouseManagementActivity;
import com.mobile.skustack.dialogs.listeners.DialogClickListener;
import com.mobile.skustack.enums.BasicAction;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.products.PalletItem;
import com.mobile.skustack.models.products.WarehouseInventoryTransferRequestProduct;
import com.mobile.skustack.models.putawaylist.PutAwayListProduct;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.AndroidUtils;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.EditTextUtils;
import com.mobile.skustack.utils.StringUtils;
import com.mobile.skustack.utils.ViewUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * A dialog with one text field and two optional mode spinners. What happens on submit depends on
 * the productSearchAction fixed at construction and on the concrete activity class of the context.
 */
public class ProductSearchDialogView extends DialogView
{
	/**
	 * Positions in the product-details mode spinner; onItemSelected and getProductDetails compare
	 * the spinner's selected position against these, so they must follow the order of
	 * R.array.searchProductInfoModes.
	 */
	private final int MODE_SKU_UPC_ALIAS = 0;
	private final int MODE_NAME_MANUFACTURER_SKU = 1;
	private final int MODE_EAN = 2;
	private final int MODE_ASIN_FNSKU = 3;
	private final int MODE_SERIAL = 4;
	private final int MODE_LOT_NUMBERS = 5;

	/**
	 * Positions in the second spinner when it offers from-product modes during a sku to sku
	 * transfer: position 0 searches by sku/upc/alias, 1 by serial.
	 */
	private final int FROM_PRODUCT_MODE_SKU_UPC_ALIAS = 0;
	private final int FROM_PRODUCT_MODE_SERIAL = 1;

	/**
	 * Positions in the second spinner when it offers to-product modes during a sku to sku
	 * transfer: position 0 searches by sku/upc/alias, 1 by name or manufacturer sku.
	 */
	private final int TO_PRODUCT_MODE_SKU_UPC_ALIAS = 0;
	private final int TO_PRODUCT_MODE_NAME_MANUFACTURERSKU = 1;

	/**
	 * Key in the constructor extras whose value must be a ProductSearchAction. The same key also
	 * carries a BasicAction in the extras built for the transfer dialog.
	 */
	public static final String KEY_Action = "action";


	/**
	 * The action to perform when the product search is completed.
	 */
	public enum ProductSearchAction 
	{
	    /**
	     * Each constant's number is passed to the constructor and matches fromValue(int); a new
	     * constant needs a matching case there.
	     */
	    FetchProductWarehouseBins(0),
	    GetBasicProductInfo(1),
	    GetBasicProductInfo_NoWarehouseNeeded(2),
		OpenFlagProductDialogView(3),
		OpenW2WAddProductDialogView(4),
	    GetBasicProductInfo_WithBins(5),
	    GetProductDetails(6),
		OpenPutAwayDetailAddProductDialogView(7),
		OpenPickListPickDialog(8),
		OpenReceiveProductDialog(9),
		AddToCycleCountBinAudit(10),
		SearchFBALabels(11),
		OpenPutAwayProductDialog(12),
		OpenEditPalletAddProductDialogView(13);

	    
	    /**
	     * Numeric code returned by getValue and accepted by fromValue(int).
	     */
	    private final int value;
	    private ProductSearchAction(int value){this.value=value;}
	    public int getValue(){return value;}
	    
	    /**
	     * Looks up by constant name, not by number, so "GetProductDetails" works but "6" does not.
	     * An unknown or null name throws inside valueOf; the exception is traced and null is
	     * returned.
	     */
	    public static ProductSearchAction fromValue(String value)
	    {
	    	try
	    	{return ProductSearchAction.valueOf(value);}
	    	catch(Exception ex)
	    	{
	    		Trace.printStackTrace(ProductSearchAction.class, ex);
	    		return null;
	    	}
	    }// fromValue
	    
	    /**
	     * Maps a numeric code back to its constant; any number outside 0 to 13 falls to default
	     * and returns null.
	     */
	    public static ProductSearchAction fromValue(int value)
	    {
	    	try
	    	{
	    		switch(value)
	        	{
	        	    case(0):return ProductSearchAction.FetchProductWarehouseBins;
	    	        case(1):return ProductSearchAction.GetBasicProductInfo;
	    	        case(2):return ProductSearchAction.GetBasicProductInfo_NoWarehouseNeeded;
	    	        case(3):return ProductSearchAction.OpenFlagProductDialogView;
	    	        case(4):return ProductSearchAction.OpenW2WAddProductDialogView;
	        	    case(5):return ProductSearchAction.GetBasicProductInfo_WithBins;
	        	    case(6):return ProductSearchAction.GetProductDetails;
	        	    case(7):return ProductSearchAction.OpenPutAwayDetailAddProductDialogView;
	        	    case(8):return ProductSearchAction.OpenPickListPickDialog;
	        	    case(9):return ProductSearchAction.OpenReceiveProductDialog;
	        	    case(10):return ProductSearchAction.AddToCycleCountBinAudit;
	        	    case(11):return ProductSearchAction.SearchFBALabels;
	        	    case(12):return ProductSearchAction.OpenPutAwayProductDialog;
	        	    case(13):return ProductSearchAction.OpenEditPalletAddProductDialogView;
	        	    default:return null;
	        	}// switch
	    	}
	    	catch(Exception ex)
	    	{
	    		Trace.printStackTrace(ProductSearchAction.class, ex);
	    		return null;
	    	}
	    }// fromValue
	}// ProductSearchAction
	
	/**
	 * Constructor
	 * @param context
	 * @param extras
	 */
	public ProductSearchDialogView(Context context, Map<String, Object> extras) 
	{
		// The layout must contain every view id that init looks up: editText, textInputLayout,
		// scanButton, both spinners with their labels and layouts, and createNewLabel.
		super(context, R.layout.dialog_edit_text_w_2_spinners, extras);
		// The value under KEY_Action is cast to ProductSearchAction, so any other type there
		// throws ClassCastException; a missing key leaves the action null.
		this.productSearchAction = (extras.containsKey(KEY_Action))
				? (ProductSearchAction) this.extras.get(KEY_Action) : null;
		// An empty title makes show use the default search_product string.
		this.title = (extras.containsKey("title")) 
				? (String) this.extras.get("title") : "";
		// init runs only after productSearchAction is set, because init reads it to decide whether
		// the product-details spinner is shown.
		this.init(this.view);
	}// constructor
	
	/**
	 * With empty extras the action is null, the title is empty and both spinners stay hidden.
	 */
	public ProductSearchDialogView(Context context){this(context, new HashMap<String, Object>());}

	/**
	 * The search text source; search, onReturnFromCameraScanner and show's ready listener all read
	 * or write it.
	 */
	private EditText editText;
	private TextInputLayout textInputLayout;
	/**
	 * Product-details mode spinner. It is filled only for GetProductDetails; getProductDetails
	 * reads its position.
	 */
	private Spinner mSpinner;
	/**
	 * Transfer mode spinner. It is filled only in a SkuToSkuTransferActivity with a "Set From
	 * Product" extra; both getBasicProductInfo overloads read its position.
	 */
	private Spinner mSpinner2;
	private final ProductSearchAction productSearchAction;
	
	@Override
	protected void init(View view) 
	{
		this.editText = (EditText) view.findViewById(R.id.editText);
		this.textInputLayout = (TextInputLayout) view.findViewById(R.id.textInputLayout);
		// Starting hint; the spinner listeners replace it once a mode is selected.
		this.textInputLayout.setHint(this.context.getString(R.string.enter_sku_upc));
		final ImageView scanButton = (ImageView) view.findViewById(R.id.scanButton);
		ViewUtils.setImageViewColorTint(scanButton, this.context.getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);
		final TextView spinnerLabel = (TextView) view.findViewById(R.id.spinnerLabel);
		spinnerLabel.setText(context.getString(R.string.mode3));
		this.mSpinner = (Spinner) view.findViewById(R.id.spinner);
		final LinearLayout spinnerLayout = (LinearLayout) view.findViewById(R.id.spinnerLayout);

		final TextView spinnerTwoLabel = (TextView) view.findViewById(R.id.spinnerTwoLabel);
		spinnerTwoLabel.setText(context.getString(R.string.mode3));
		this.mSpinner2 = (Spinner) view.findViewById(R.id.spinnerTwo);
		final LinearLayout spinnerTwoLayout = (LinearLayout) view.findViewById(R.id.spinnerTwoLayout);

		final TextView createNewLabel = (TextView) view.findViewById(R.id.createNewLabel);
		// auto open keyboard if it is warehouse mgmt activity
		if(this.getContext() instanceof WarehouseManagementActivity)
		{
			// The keyboard is opened only when the host is a WarehouseManagementActivity; the
			// dismiss listener in show closes it again.
			AndroidUtils.openKeyboard((WarehouseManagementActivity) this.getContext());
		}// if
		// listen for click on create new product label
		createNewLabel.setOnClickListener(v ->
		{
			// Closes this dialog before opening DIALOG_PRODUCT_CREATE, so two dialogs are never
			// stacked.
			dialog.dismiss();
			DialogManager.getInstance().show(getContext(), DialogManager.DIALOG_PRODUCT_CREATE);
		});
		// listen for click on scan button to scan barcode with camera
		scanButton.setOnClickListener(view1 ->
		{
			// The extras tell the camera scanner which kind of field the scan is for. The barcode
			// is handed back through onReturnFromCameraScanner.
			final Map<String, Object> extras = new HashMap<>();
			extras.put("TextFieldType", "Product");
			scanBarcodeWithCamera(extras);
		});
		
		// hide the spinners unless this is a product details search
		if(this.productSearchAction != ProductSearchAction.GetProductDetails)
		{
			// Null checks guard layouts that lack a spinner; the label and the wrapping layout are
			// hidden together with it so no empty row remains.
			if(this.mSpinner != null)
			{
				spinnerLabel.setVisibility(View.GONE);
				this.mSpinner.setVisibility(View.GONE);
				spinnerLayout.setVisibility(View.GONE);
			}// if

			if(this.mSpinner2!= null)
			{
				spinnerTwoLabel.setVisibility(View.GONE);
				this.mSpinner2.setVisibility(View.GONE);
				spinnerTwoLayout.setVisibility(View.GONE);
			}// if
		}// if
		else
		{
			// For GetProductDetails only the first spinner is used. The second stays hidden even
			// here, but the SkuToSkuTransfer block below can show it again.
			if(this.mSpinner2 != null)
			{
				spinnerTwoLabel.setVisibility(View.GONE);
				this.mSpinner2.setVisibility(View.GONE);
				spinnerTwoLayout.setVisibility(View.GONE);
			}

			ViewUtils.setSpinnerFromStringArray(this.context, this.mSpinner, R.array.searchProductInfoModes);
			// Restores the last mode chosen in any earlier product-details search, defaulting to
			// position 0 (sku/upc/alias).
			int mode = Skustack.getPreferenceInt("PRODUCT_INFO_SEARCH_MODE", 0);
			
			// The selection is set before the listener below is attached; the listener then keeps
			// the hint and the saved preference in line with later choices.
			this.mSpinner.setSelection(mode);

			// assign select listener
			this.mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() 
			{
				@Override
				public void onItemSelected(AdapterView<?> spinner, View view, int position, long arg3)
				{
					// Position selects the hint text only; the lookup for each mode is chosen
					// later in getProductDetails. For example, picking position 4 shows the serial
					// hint and stores 4, so the next product-details dialog opens in serial mode.
					if (position == MODE_SKU_UPC_ALIAS)
					{
						ProductSearchDialogView.this.textInputLayout.setHint(ProductSearchDialogView.this.context.getString(R.string.enter_sku_upc));
					}// if
					else if (position == MODE_NAME_MANUFACTURER_SKU)
					{
						ProductSearchDialogView.this.textInputLayout.setHint(ProductSearchDialogView.this.context.getString(R.string.enter_name_manufacturerSku));
					}// if
					else if(position == MODE_EAN)
                    {
                        ProductSearchDialogView.this.textInputLayout.setHint(ProductSearchDialogView.this.context.getString(R.string.enter_ean));
                    }// if
					else if(position == MODE_ASIN_FNSKU)
					{
						ProductSearchDialogView.this.textInputLayout.setHint(ProductSearchDialogView.this.context.getString(R.string.enter_asin_fnsku));
					}// else
					else if(position == MODE_SERIAL)
					{
						ProductSearchDialogView.this.textInputLayout.setHint(ProductSearchDialogView.this.context.getString(R.string.enter_serial_number));
					}// else
					else if(position == MODE_LOT_NUMBERS)
					{
						ProductSearchDialogView.this.textInputLayout.setHint(ProductSearchDialogView.this.context.getString(R.string.enter_lot_number));
					}// else
					
					// update preference with query type selected
					Skustack.postPrefInt("PRODUCT_INFO_SEARCH_MODE", position);
				}// onItemSelected

				@Override
				public void onNothingSelected(AdapterView<?> arg0) {
				}
			});
		}// else

		// This block runs after the hiding logic above, so it can make the second spinner visible
		// again for a transfer whatever the action is.
		if(this.context instanceof SkuToSkuTransferActivity)
		{
			if(this.extras.containsKey("Set From Product")) // product to product transfer
			{
				// True means the user is choosing the product to transfer from; false means the
				// product to transfer to.
				boolean isFromProduct = this.getBooleanExtra("Set From Product");

				if(isFromProduct) // from product
				{
					spinnerTwoLabel.setVisibility(View.VISIBLE);
					this.mSpinner2.setVisibility(View.VISIBLE);
					spinnerTwoLayout.setVisibility(View.VISIBLE);

					// The from-product modes are sku/upc (0) and serial (1), matching the
					// FROM_PRODUCT_ constants.
					ViewUtils.setSpinnerFromStringArray(this.context, this.mSpinner2, R.array.searchFromProductModes);
					// Kept apart from the to-product preference so each side of a transfer
					// remembers its own mode.
					int mode = Skustack.getPreferenceInt("FROM_PRODUCT_SEARCH_MODE", 0);

					this.mSpinner2.setSelection(mode);

					// assign select listener
					this.mSpinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
					{
						@Override
						public void onItemSelected(AdapterView<?> spinner, View view, int position, long arg3)
						{
							// Updates only the hint and the preference; getBasicProductInfo reads
							// the spinner position again at search time.
							if (position == FROM_PRODUCT_MODE_SKU_UPC_ALIAS)
							{
								ProductSearchDialogView.this.textInputLayout.setHint(ProductSearchDialogView.this.context.getString(R.string.enter_sku_upc));
							}// if
							else if(position == FROM_PRODUCT_MODE_SERIAL)
							{
								ProductSearchDialogView.this.textInputLayout.setHint(ProductSearchDialogView.this.context.getString(R.string.enter_serial_number));
							}// if

							// update preference with query type selected
							Skustack.postPrefInt("FROM_PRODUCT_SEARCH_MODE", position);
						}// onItemSelected

						@Override
						public void onNothingSelected(AdapterView<?> arg0) {
						}
					});
				}// if
				else if(!this.getBooleanExtra("Set From Product")) // to product
				{
					spinnerTwoLabel.setVisibility(View.VISIBLE);
					this.mSpinner2.setVisibility(View.VISIBLE);
					spinnerTwoLayout.setVisibility(View.VISIBLE);
					// Creating a new product is offered only on the to-product side of a transfer.
					createNewLabel.setVisibility(View.VISIBLE);

					ViewUtils.setSpinnerFromStringArray(this.context, this.mSpinner2, R.array.searchToProductModes);
					// Restores the last to-product mode, defaulting to sku/upc (0).
					int mode = Skustack.getPreferenceInt("TO_PRODUCT_SEARCH_MODE", 0);

					this.mSpinner2.setSelection(mode);

					// assign select listener
					this.mSpinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
					{
						@Override
						public void onItemSelected(AdapterView<?> spinner, View view, int position, long arg3)
						{
							// Position 1 here means name/manufacturer sku, unlike the from-product
							// spinner where 1 means serial.
							if (position == TO_PRODUCT_MODE_SKU_UPC_ALIAS)
							{
								ProductSearchDialogView.this.textInputLayout.setHint(ProductSearchDialogView.this.context.getString(R.string.enter_sku_upc));
							}// if
							else if (position == TO_PRODUCT_MODE_NAME_MANUFACTURERSKU)
							{
								ProductSearchDialogView.this.textInputLayout.setHint(ProductSearchDialogView.this.context.getString(R.string.enter_name_manufacturerSku));
							}// if

							// update preference with query type selected
							Skustack.postPrefInt("TO_PRODUCT_SEARCH_MODE", position);
						}// onItemSelected

						@Override
						public void onNothingSelected(AdapterView<?> arg0) {
						}
					});
				}// else
			}// if
		}// if

		// Shows a Go key on the keyboard so the user can submit without pressing OK.
		this.editText.setImeOptions(EditorInfo.IME_ACTION_GO);
		EditTextUtils.setEditTextImeOptionListener(this.editText, EditorInfo.IME_ACTION_GO, () ->
		{
			// Here the dialog is dismissed before the search; the OK button in show searches first
			// and dismisses after.
			ProductSearchDialogView.this.dismiss();
			ProductSearchDialogView.this.search();
		});// onIMEAction

		// auto focus on edittext field
		this.editText.requestFocus();
	}// init


	// HANDLE CAMERA SCANNING
	
	/**
	 * Handles a barcode returned from the camera scanner
	 * @param barcode
	 */
	public void onReturnFromCameraScanner(String barcode)
	{
		// A scanned code fills the field and submits at once; an empty result keeps the dialog
		// open and shows an error toast.
		if(!barcode.isEmpty())
		{
			this.editText.setText(barcode);
			dismiss();
			search();
		}// if
		else
		{
			ToastMaker.errorAndTrace(getContext(), "Barcode length was 0. Try scanning again!");
		}// else
	}// onReturnFromCameraScanner
	
	// REGION MISC
	
	/**
	 * Runs the configured product search action with the entered text
	 */
	private void search()
	{
		try
		{
			// An empty or missing entry is read as "", so each handler receives a string even when
			// nothing was typed.
			String searchText = EditTextUtils.getStringFromEditText(this.editText, "");
			
			// A switch on an enum throws NullPointerException when productSearchAction is null;
			// the catch below traces it and no search runs.
			switch(this.productSearchAction)
			{
				case FetchProductWarehouseBins:
					this.fetchBins(searchText);
                    break;
				case GetBasicProductInfo:
					this.getBasicProductInfo(searchText);
					break;
				case GetBasicProductInfo_NoWarehouseNeeded:
					ConsoleLogger.infoConsole(getClass(), "GetBasicProductInfo_NoWarehouseNeeded");
					// In ManageBinActivity the text filters that screen's own list instead of
					// calling the web service.
					if(this.context instanceof ManageBinActivity)
					{
						ConsoleLogger.infoConsole(getClass(), "this.context instanceof ManageBinActivity");
						final ManageBinActivity manageBinActivity = (ManageBinActivity) this.context;
						manageBinActivity.onSearchList(searchText);
					}// if
					else
					{
						ConsoleLogger.infoConsole(getClass(), "NOT this.context instanceof ManageBinActivity");
						this.getBasicProductInfo_NoWarehouseNeeded(searchText);
					}// else
					break;
				// Uses the boolean overload with includeBins true, while GetBasicProductInfo goes
				// through the int overload with -1.
				case GetBasicProductInfo_WithBins:
					this.getBasicProductInfo(searchText, true);
					break;
				case GetProductDetails:
					this.getProductDetails(searchText);
					break;
				case OpenFlagProductDialogView:
					this.openFlagProductDialogView(searchText);
					break;
				case OpenW2WAddProductDialogView:
					this.openW2WAddProductDialogView(searchText);
					break;
				case OpenPutAwayDetailAddProductDialogView:
					this.openPutAwayDetailAddProductDialogView(searchText);
					break;
				case OpenEditPalletAddProductDialogView:
					this.openEditPalletAddProductDialogView(searchText);
					break;
				case OpenPickListPickDialog:
					this.openPickProductDialogView(searchText);
					break;
				case OpenReceiveProductDialog:
					this.openReceiveProductDialogView(searchText);
					break;
				case AddToCycleCountBinAudit:
					this.addToCycleCountBinAudit(searchText);
					break;
				case SearchFBALabels:
					this.searchFBALabels(searchText);
					break;
				case OpenPutAwayProductDialog:
					this.openPutAwayProductDialogView(searchText);
					break;
			}// switch
		} // try
		catch (Exception ex) 
		{
			// Any exception from a handler is traced and swallowed, so the dialog is already
			// dismissed and the user sees no search result.
			Trace.printStackTrace(getClass(), ex);
		}// catch
	}// search


	/**
	 * Initiate call to WebServiceCaller.getBasicProductInfo
	 * @param searchText
	 */
	private void getBasicProductInfo(String searchText) 
	{
		// Passes -1 as the format type; getBasicProductInfo_NoWarehouseNeeded passes the same
		// value straight to WebServiceCaller.
		getBasicProductInfo(searchText, -1);
	}// getBasicProductInfo
	
	/**
	 * Initiate call to WebServiceCaller.getBasicProductInfo, or the serial / name lookup selected for a sku to sku transfer
	 * @param searchText
	 * @param formarType
	 */
	private void getBasicProductInfo(String searchText, int formarType)
	{
		// The web service calls need an Activity; with any other Context nothing happens.
		if(this.getContext() instanceof Activity)
		{
			Activity context = (Activity) this.getContext();

			// The mode spinner is consulted only when the host is a SkuToSkuTransferActivity that
			// received a "Set From Product" extra; any other host takes the plain lookup in the
			// else branch.
			if(context instanceof SkuToSkuTransferActivity && this.extras.containsKey("Set From Product")) // product to product transfer
			{
				boolean isFromProduct = this.getBooleanExtra("Set From Product");

				if(isFromProduct)
				{
					int mode = 0;

					if(this.mSpinner2 != null)
					{
						mode = this.mSpinner2.getSelectedItemPosition();
					}

					// Position 0, or a missing spinner, does the basic lookup; any position other
					// than 0 or 1 does nothing.
					if(mode == 0)
					{
						WebServiceCaller.getBasicProductInfo(context, searchText, formarType);
					}
					else if(mode == 1)
					{
						// Serial numbers are passed through StringUtils.trimAll2 before the
						// lookup; the other modes send the text as typed.
						WebServiceCaller.purchaseItemReceiveSerial_GetInfo(context, StringUtils.trimAll2(searchText));
					}
				}
				else if(!this.getBooleanExtra("Set From Product"))
				{
					int mode = 0;

					if (this.mSpinner2 != null)
					{
						mode = this.mSpinner2.getSelectedItemPosition();
					}

					if (mode == 0)
					{
						WebServiceCaller.getBasicProductInfo(context, searchText, formarType);
					}
					else if (mode == 1)
					{
						// Name and manufacturer sku searches start at result page 1.
						WebServiceCaller.getProductsFromNameOrManufacturerSKU(context, 1, searchText);
					}
				}
			}
			else
			{
				WebServiceCaller.getBasicProductInfo(context, searchText, formarType);
			}
		}// if
	}// getBasicProductInfo
	
	/**
	 * Initiate call to WebServiceCaller.getBasicProductInfo, or the serial / name lookup selected for a sku to sku transfer
	 * @param searchText
	 * @param includeBins
	 */
	private void getBasicProductInfo(String searchText, boolean includeBins) 
	{
		// Mirrors the int overload but passes includeBins to WebServiceCaller.getBasicProductInfo
		// in both the transfer branches and the plain branch.
		if(this.getContext() instanceof Activity)
		{
			Activity context  = (Activity) this.getContext();

			if(context instanceof SkuToSkuTransferActivity && this.extras.containsKey("Set From Product")) // product to product transfer
			{
				boolean isFromProduct = this.getBooleanExtra("Set From Product");

				if(isFromProduct)
				{
					int mode = 0;

					if(this.mSpinner2 != null)
					{
						mode = this.mSpinner2.getSelectedItemPosition();
					}// if

					if(mode == 0) // from sku/upc
					{
						WebServiceCaller.getBasicProductInfo(context, searchText, includeBins);
					}
					else if(mode == 1) // serial
					{
						WebServiceCaller.purchaseItemReceiveSerial_GetInfo(context, StringUtils.trimAll2(searchText));
					}
				}
				else if(!this.getBooleanExtra("Set From Product"))
				{
					int mode = 0;

					if (this.mSpinner2 != null)
					{
						mode = this.mSpinner2.getSelectedItemPosition();
					}// if

					if (mode == 0) // to sku/upc
					{
						WebServiceCaller.getBasicProductInfo(context, searchText, includeBins);
					}
					else if(mode == 1) // name/manufacturer sku
					{
						WebServiceCaller.getProductsFromNameOrManufacturerSKU(context, 1, searchText);
					}
				}
			}
			else
			{
				WebServiceCaller.getBasicProductInfo(context, searchText, includeBins);
			}
		}// if
	}// getBasicProductInfo




	
	/**
	 * Initiate call to WebServiceCaller.getBasicProductInfo without a warehouse
	 * @param searchText
	 */
	private void getBasicProductInfo_NoWarehouseNeeded(String searchText) 
	{
		// Always uses the -1 format type and never reads the spinners, whatever the host.
		if(this.getContext() instanceof Activity)
			WebServiceCaller.getBasicProductInfo((Activity) this.getContext(), searchText, -1);
	}// getBasicProductInfo_NoWarehouseNeeded
	
	/**
	 * Initiate the product details lookup for the selected search mode
	 * @param searchText
	 */
	private void getProductDetails(String searchText)
	{
		if(this.getContext() instanceof Activity)
		{
			Activity context = (Activity) this.getContext();
			// Defaults to MODE_SKU_UPC_ALIAS when the spinner is missing, so a plain product
			// details lookup is done.
			int mode = 0;

			if(this.mSpinner != null)
			{
				mode = this.mSpinner.getSelectedItemPosition();
			}

            if(mode == MODE_SKU_UPC_ALIAS) // sku/upc
			{
				WebServiceCaller.getProductDetails(context, searchText);
			}
			else if(mode == MODE_NAME_MANUFACTURER_SKU) // name/manufacturer sku
			{
				WebServiceCaller.getProductsFromNameOrManufacturerSKU(context, 1, searchText);
			}
			else if(mode == MODE_EAN) // ean
			{
				WebServiceCaller.getProductDetailsByEAN(context, searchText);
			}
			else if(mode == MODE_ASIN_FNSKU)
			{
				// Like the name and lot searches this starts at page 1; CallType.Initial marks it
				// as the first request.
				WebServiceCaller.getProductsFromASINorFNSKU(context, 1, searchText, APITask.CallType.Initial);
			}
			else if(mode == MODE_SERIAL)
			{
				// As in the transfer serial lookup, the text is run through StringUtils.trimAll2
				// before it is sent.
				WebServiceCaller.getProductFromSerialNumber(context, StringUtils.trimAll2(searchText));
			}
			else if(mode == MODE_LOT_NUMBERS)
			{
				WebServiceCaller.getProductsFromLotNumber(context, 1, searchText);
			}
		}// if
	}// getProductDetails
	
	/**
	 * Initiate call to WebServiceCaller.getBasicProductInfoWithBinSuggestions
	 * @param searchText
	 */
	private void openFlagProductDialogView(String searchText) 
	{
		if(this.getContext() instanceof Activity)
		{
			Activity context = (Activity) this.getContext();
			// Passes byte 0 here, where openW2WAddProductDialogView passes 1 to the same call.
			WebServiceCaller.getBasicProductInfoWithBinSuggestions(context, searchText, (byte) 0);
		}// if
	}// openFlagProductDialogView
	
	/**
	 * Opens the transfer product dialog if the product is already in the request,
	 * otherwise looks the product up
	 * @param searchText
	 */
	private void openW2WAddProductDialogView(String searchText) 
	{
		if(this.getContext() instanceof WarehouseInventoryTransferRequestDetailsActivity)
		{
			final WarehouseInventoryTransferRequestDetailsActivity activity = (WarehouseInventoryTransferRequestDetailsActivity) this.context;
			// First checks whether the transfer request already holds a product matching the text,
			// which avoids a server call.
			WarehouseInventoryTransferRequestProduct transferProduct = activity.getTransferRequest().getProduct(searchText);
			if(transferProduct != null)
			{
				activity.setCurrentFocusedProduct(transferProduct);
				final Map<String, Object> dialogExtras = new HashMap<>();
				dialogExtras.put("Product", transferProduct);
				// The Update action opens the transfer dialog to edit the existing line rather
				// than add a new one.
				dialogExtras.put(KEY_Action, BasicAction.Update);
				DialogManager.getInstance().show(this.getContext(), DialogManager.DIALOG_W2W_ADD, dialogExtras);
			}// if
			else
			{
				// Only users with warehouse bins enabled get the bin-suggestion lookup; others
				// fall back to the basic lookup with format type -1.
				if(CurrentUser.getInstance().isWarehouseBinEnabled())
				{
					WebServiceCaller.getBasicProductInfoWithBinSuggestions(activity, searchText, (byte) 1);
				}// if
				else
				{
					this.getBasicProductInfo(searchText);
				}// else
			}// else
		}// if
	}// openW2WAddProductDialogView
	

	private void openPutAwayDetailAddProductDialogView(String searchText)
	{
		if(this.context instanceof PutAwayListDetailActivity)
		{
			final PutAwayListDetailActivity activity = (PutAwayListDetailActivity) this.context;
			// Matches the text against products already on the put away list; on a hit the focused
			// product is set before the edit dialog opens.
			PutAwayListProduct product = activity.getPutAwayList().getProduct(searchText);
			if (product != null) {
				activity.setCurrentFocusedProduct(product);
				activity.openAddProductToListDialog(product, BasicAction.Update);
			}
			else
			{
				// On a miss the text goes to the activity, which handles products not yet on the
				// list.
				activity.onScanProductMatchNotFoundInList(searchText);
			}
		}// if
	}// openPutAwayDetailAddProductDialogView

	/**
	 * Edit Pallet
	 * @param searchText
	 */
	private void openEditPalletAddProductDialogView(String searchText)
	{
		if(this.context instanceof EditPalletActivity)
		{
			final EditPalletActivity activity = (EditPalletActivity) this.context;
			// Same local-first pattern as the put away detail: an existing pallet item is edited
			// with BasicAction.Update, otherwise the activity handles the miss.
			PalletItem item = activity.getPallet().getItem(searchText);
			if(item != null)
			{
				activity.setCurrentFocusedProduct(item);
				activity.openAddProductToListDialog(item, BasicAction.Update);
			}// if
			else
			{
				activity.onScanProductMatchNotFoundInList(searchText);
			}// else
		}// if
	}// openEditPalletAddProductDialogView


	/**
	 * Passes the search text to the put away list activity
	 * @param searchText
	 */
	private void openPutAwayProductDialogView(String searchText) 
	{
		// No local match is tried; the text always goes to the activity's not-found handler.
		if(this.context instanceof PutAwayListActivity)
		{
			((PutAwayListActivity) this.context).onScanProductMatchNotFoundInList(searchText);
		}// if
	}// openPutAwayProductDialogView
	
	/**
	 * Passes the search text to the current pick activity
	 * @param searchText
	 */
	private void openPickProductDialogView(String searchText) 
	{
		// Each pick screen has its own onScanProductMatchNotFoundInList; the first type in this
		// chain that the context matches gets the text, and any other context gets nothing.
		if(this.getContext() instanceof PickListProductBasedActivity)
			((PickListProductBasedActivity) this.getContext()).onScanProductMatchNotFoundInList(searchText);
		else if(this.getContext() instanceof PickListOrderBasedActivityPageOne)
			((PickListOrderBasedActivityPageOne) this.getContext()).onScanProductMatchNotFoundInList(searchText);
		else if(this.getContext() instanceof PickListKitBasedActivityOne)
			((PickListKitBasedActivityOne) this.getContext()).onScanProductMatchNotFoundInList(searchText);
        else if(this.getContext() instanceof PickListPickToLightActivity)
            ((PickListPickToLightActivity) this.getContext()).onScanProductMatchNotFoundInList(searchText);
		else if(this.getContext() instanceof PickListOrderBasedActivityPageThree)
			((PickListOrderBasedActivityPageThree) this.getContext()).onScanProductMatchNotFoundInList(searchText);
		else if(this.getContext() instanceof FBAInboundShipmentsPickActivity)
			((FBAInboundShipmentsPickActivity) this.getContext()).onScanProductMatchNotFoundInList(searchText);
		else if(this.getContext() instanceof VendorCentralPickActivity)
			((VendorCentralPickActivity) this.getContext()).onScanProductMatchNotFoundInList(searchText);
		else if(this.getContext() instanceof WFSInboundShipmentsPickActivity)
			((WFSInboundShipmentsPickActivity) this.getContext()).onScanProductMatchNotFoundInList(searchText);
		else if(this.getContext() instanceof AWDInboundOrdersPickActivity)
			((AWDInboundOrdersPickActivity) this.getContext()).onScanProductMatchNotFoundInList(searchText);
		else if(this.getContext() instanceof KitAssemblyWorkOrderPickListActivity)
			((KitAssemblyWorkOrderPickListActivity)this.getContext()).onScanProductMatchNotFoundInList(searchText);
		else if(this.getContext() instanceof WarehouseInventoryTransferRequestProgressActivity)
			((WarehouseInventoryTransferRequestProgressActivity)this.getContext()).onScanProductMatchNotFoundInList(searchText);

	}// openPickProductDialogView

	/**
	 * Passes the search text to the current receiving activity
	 * @param searchText
	 */
	private void openReceiveProductDialogView(String searchText)
	{
		ConsoleLogger.infoConsole(getClass(), "ProductSearchDialogView > openReceiveProductDialogView");

		// Only the two purchase order receiving screens are handled; any other host drops the
		// search without a message.
		if(this.getContext() instanceof POReceiveActivity)
		{
			ConsoleLogger.infoConsole(getClass(), "getContext() instanceof POReceiveActivity");

			((POReceiveActivity) getContext()).onScanProductMatchNotFoundInList(searchText);
		}// if
		else if(this.getContext() instanceof POReceiveContainerActivity)
		{
			ConsoleLogger.infoConsole(getClass(), "getContext() instanceof POReceiveContainerActivity");

			((POReceiveContainerActivity) getContext()).onScanProductMatchNotFoundInList(searchText);
		}// if
	}// openReceiveProductDialogView

	
	/**
	 * Initiates call to WebServiceCaller.productWarehouseBinListAll
	 * @param searchText
	 */
	private void fetchBins(String searchText)
	{
		if(this.getContext() instanceof Activity)
		{
            // Requests every warehouse bin for the product identified by the text.
            WebServiceCaller.productWarehouseBinListAll((Activity) this.getContext(), searchText);
		}// if
	}// fetchBins


	/**
	 * Passes the product identifier to the cycle count bin audit activity
	 * @param productIdentifier
	 */
	private void addToCycleCountBinAudit(String productIdentifier)
	{
		// Hands the text to the audit screen as if typed there, with no server call from this
		// dialog.
		if(this.getContext() instanceof CycleCountBinAuditActivity)
		{
			ConsoleLogger.infoConsole(getClass(), "getContext() instanceof CycleCountBinAuditActivity");
			((CycleCountBinAuditActivity) this.getContext()).onIdentifyManualInput(productIdentifier);
		}// if
	}// addToCycleCountBinAudit

	/**
	 * Initiates call to WebServiceCaller.getFBALabelsForProductIdentifier
	 * @param productIdentifier
	 */
	private void searchFBALabels(String productIdentifier)
	{
		if(this.getContext() instanceof Activity)
		{
			// The text is sent unchanged as the product identifier for the FBA label lookup.
			WebServiceCaller.getFBALabelsForProductIdentifier((Activity)this.getContext(), productIdentifier);
		}// if
	}// searchFBALabels

	// END REGION MISC
	
	// REGION DIALOG SHOW

	@Override
	public void show()
	{
		// listen for click events on the OK or Cancel button
		DialogClickListener clickListener = new DialogClickListener() 
		{
			@Override
			public void listenForPositiveClick(DialogInterface clickedDialog) {
				// Search runs before dismiss, so search reads the field while the dialog is still
				// open.
				ProductSearchDialogView.this.search();
				clickedDialog.dismiss();
			}

			@Override
			public void listenForNeutralClick(DialogInterface clickedDialog) {
				// No neutral button is added below, so this handler has nothing to trigger it.
				clickedDialog.dismiss();
			}

			@Override
			public void listenForNegativeClick(DialogInterface clickedDialog) {
				clickedDialog.dismiss();
			}

		};
		// set up dialog properties
		AlertDialog.Builder builder = new AlertDialog.Builder(this.context, R.style.AppCompatAlertDialogStyle);
		// set the title
		if(this.title.length() == 0)
		{
			// Title falls back to the default string when the extras gave none or gave an empty
			// one.
			builder.setTitle(this.context.getString(R.string.search_product));
		}// if
		else
		{
			builder.setTitle(this.title);
		}// else
		// set listeners for click events on OK and Cancel buttons
		builder.setPositiveButton(this.context.getString(R.string.OK), clickListener);
		// The same listener serves both buttons; DialogClickListener sends each click to the
		// matching listen method.
		builder.setNegativeButton(this.context.getString(R.string.Cancel), clickListener);
		// set the icon if this is to open product dialog for warehouse location flag
		if(this.productSearchAction == ProductSearchAction.OpenFlagProductDialogView)
			builder.setIcon(R.drawable.modal_flag);
		else
			builder.setIcon(R.drawable.modal_search);
		// use the inflated custom view as the dialog content
		builder.setView(this.view);
		// create the actual dialog
		this.dialog = builder.create();
		// The dialog is created here, not in the constructor, so the dialog field used by the
		// create-new click and by dismissal is set only after show.
		this.dialog.getWindow().getAttributes().windowAnimations = R.style.ZoomDialogAnimation;
		// Refreshes the WarehouseManagementActivity tab when the dialog appears; the dismiss
		// listener does the same when it closes.
		this.dialog.setOnShowListener(dialogInterface ->
		{
			// refresh the current tab if this is the warehouse management activity
			if(context instanceof WarehouseManagementActivity)
				((WarehouseManagementActivity) context).initCurrentTab();
		});
		// Closes the keyboard that init may have opened and refreshes the warehouse tab, whether
		// the dialog ends by OK, Cancel, Go or a scan.
		this.dialog.setOnDismissListener(dialogInterface ->
		{
			// close keyboard
			if(getContext() instanceof Activity)
			{
				final Activity activity = (Activity) getContext();
				AndroidUtils.closeKeyboard(activity);

				if(activity instanceof WarehouseManagementActivity)
				{
					final WarehouseManagementActivity warehouseManagementActivity = (WarehouseManagementActivity) activity;
					warehouseManagementActivity.initCurrentTab();
				}// if
			}// if
		});
		this.dialog.show();
		// Attached after dialog.show() so the field is on screen when the ready listener runs; ""
		// is passed as its starting text.
		this.initEditTextReadyListener(this.editText, "");
	}// show
}// ProductSearchDialogView

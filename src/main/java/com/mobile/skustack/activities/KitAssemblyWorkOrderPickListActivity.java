package com.mobile.skustack.activities;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import com.mobile.skustack.APITask.CallType;
import com.mobile.skustack.AppSettings;
import com.mobile.skustack.R;
import com.mobile.skustack.activities.singletons.KitAssemblyWorkOrderPickListActivityInstance;
import com.mobile.skustack.dialogs.DialogManager;
import com.mobile.skustack.dialogs.ProductSearchDialogView.ProductSearchAction;
import com.mobile.skustack.dialogs.SimpleEditTextDialogView.SimpleEditTextDialogAction;
import com.mobile.skustack.dialogs.listeners.DialogClickListener;
import com.mobile.skustack.enums.PickListType;
import com.mobile.skustack.enums.SwipeMenuItemType;
import com.mobile.skustack.helpers.SwipeMenuCreatorHelper;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.manager.PrinterManager;
import com.mobile.skustack.models.barcode2d.ProductCasePack;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.models.products.ProductITF14;
import com.mobile.skustack.models.products.picklist.PickListProduct;
import com.mobile.skustack.models.responses.picklist.PickListOrderProductsResponse;
import com.mobile.skustack.models.responses.picklist.PickListResponse;
import com.mobile.skustack.models.responses.workorder.KitAssemblyGetWorkOrderResponse;
import com.mobile.skustack.models.warehousebin.WarehouseBinMovement.WarehouseBinMovementType;
import com.mobile.skustack.models.workorder.KitAssemblyWorkOrderProduct;
import com.mobile.skustack.models.workorder.WorkOrder;
import com.mobile.skustack.models.workorder.WorkOrderFilters;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.BadgeDrawableUtils;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.StringUtils;
import com.mobile.skustack.utils.ViewUtils;
import com.mobile.skustack.utils.builders.HashMapBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.mobile.skustack.enums.SwipeMenuItemType.Assemble;
import static com.mobile.skustack.enums.SwipeMenuItemType.MoreBins;
import static com.mobile.skustack.enums.SwipeMenuItemType.ProductBarcode;
import static com.mobile.skustack.enums.SwipeMenuItemType.ProductFlag;
import static com.mobile.skustack.enums.SwipeMenuItemType.ProductInfo;

/**
 * Pick list screen for every work order type (kit assembly, repair, disassembly, inventory pull,
 * FBA, grading, WFS). It reads its work order data from the shared
 * KitAssemblyWorkOrderPickListActivityInstance singleton rather than from the intent. Lock state
 * and pick-into bin are handled per type.
 */
public class KitAssemblyWorkOrderPickListActivity extends PickListActivity
{

	/**
	 * The {@link Class} from which this {@link KitAssemblyWorkOrderPickListActivity} was launched
	 * from. Passed on to the prep session when this activity was launched from
	 * {@link KitAssemblyPrepSessionPickByComponentActivity}
	 */
	private Class<?> fromClass;

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.work_order_picklist, menu);

		this.toggleLockWorkOrder = menu.findItem(R.id.toggleLockWorkOrder);

		// attempt to init the enterBin icon, global variable
		try
		{
			enterBinIconMenuItem = menu.findItem(R.id.mode);

			if (!CurrentUser.getInstance().isWarehouseBinEnabled())
			{
				this.enterBinIconMenuItem.setVisible(false);
			}

			// Kit assembly and repair orders hide the bin icon and the lock icon, and skip the
			// badge and lock icon setup in the else branch.
			if (workOrderType.equals(WorkOrder.WorkOrderType.KitAssembly)
					|| workOrderType.equals(WorkOrder.WorkOrderType.Repair))
			{
				this.enterBinIconMenuItem.setVisible(false);
				this.toggleLockWorkOrder.setVisible(false);  // the lock icon is not for kit assembly or repair orders
			}
			else
			{
				setPicklistIconBadge();

				//Hide the toggle lock/unlock work order based on AppSetting
				this.toggleLockWorkOrder.setVisible(AppSettings.isAllowUnlockWorkOrder());

				//if Disassembly, hide lock icon
				if (workOrderType.equals(WorkOrder.WorkOrderType.DisAssembly))
				{
					this.toggleLockWorkOrder.setVisible(false);
				}

				//Set the icon to locked or unlock
				if (!KitAssemblyWorkOrderPickListActivityInstance.getInstance().isWorkOrderLocked())
				{
					this.toggleLockWorkOrder.setIcon(R.drawable.ic_unlock);
				}
				else
				{
					this.toggleLockWorkOrder.setIcon(R.drawable.ic_lock);
				}
			}

			// Show bulk Picking menu item based on work order type
			bulkPickItem = menu.findItem(R.id.bulkPick);
			// Bulk pick is made visible only for grading orders that do not grade while picking.
			// The item's default visibility comes from the menu resource.
			if (workOrderType == WorkOrder.WorkOrderType.Grading && !AppSettings.isGradeWhilePickingInGradingWorkOrders())
			{
				bulkPickItem.setVisible(true);
			}

			// Hide work order filters if work order is a kit assembly or repair type
			MenuItem filterItem = menu.findItem(R.id.filterIcon);
			if (workOrderType.equals(WorkOrder.WorkOrderType.KitAssembly)
					|| workOrderType.equals(WorkOrder.WorkOrderType.Repair))
			{
				filterItem.setVisible(false);
			}
			else
			{
				// The cast assumes the filter icon in the menu resource is a LayerDrawable; the
				// badge is drawn on it.
				filterIconDrawable = (LayerDrawable) filterItem.getIcon();
				setFiltersIconBadge();
			}
		}
		catch (Exception ex)
		{
			// Any failure above only logs, and the menu is still shown. Items set up after the
			// failing step keep their resource defaults.
			Trace.printStackTrace(this.getClass(), ex, "Error setting badge on binIcon");
		}

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		int id = item.getItemId();

		if (id == R.id.mode)
		{
			// Bins are checked again here, so tapping the item does nothing when warehouse bins
			// are disabled, even though the click is still consumed.
			if (CurrentUser.getInstance().isWarehouseBinEnabled())
			{
				showDestBinSelectDialog();
			}
			return true;
		}
		else if (id == R.id.toggleLockWorkOrder)
		{
			// There is no return here, so after toggling, the item is also passed to the
			// superclass handler.
			toggleLockWorkOrder();
		}
		else if (id == R.id.filterIcon)
		{
			// show the work order filters dialog
			DialogManager.getInstance().show(this, DialogManager.DIALOG_WO_PICKLIST_FILTERS);
			return true;
		}
		else if (id == R.id.bulkPick)
		{
			showBulkPickDialog();
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@SuppressLint("SetTextI18n")
	@Override
	protected void setFiltersIconBadge()
	{
		try
		{
			if (WorkOrderFilters.isFiltersEnabled())
			{
				// The badge shows "!" while filters are on and "0" when they are off.
				BadgeDrawableUtils.setBadgeCount(this, filterIconDrawable, "!");
			}
			else
			{
				BadgeDrawableUtils.setBadgeCount(this, filterIconDrawable, "0");
			}
		}
		catch (Exception ex)
		{
			Trace.printStackTrace(getClass(), ex, "Error setting badge on filterIcon");
		}
	}

	/**
	 * Updates the badge (Currently it's just changing colors) on
	 * the enterBinIconMenuItem depending on if a bin is set or not
	 */
	public void setPicklistIconBadge()
	{
		//Init Badge
		ConsoleLogger.infoConsole(this.getClass(), "setPicklistIconBadge() called!");

		try
		{
			//wo does not have a bin
			if (pickIntoBinName.isEmpty() || pickIntoBinID <= 0)
			{
				// Only grading and FBA orders fall back to the bin stored on the work order
				// itself. Every other type shows red until the user picks a bin.
				if (workOrderType == WorkOrder.WorkOrderType.Grading || workOrderType == WorkOrder.WorkOrderType.FBA)
				{
					//Does the work order have a bin
					if (workOrder.getDestinationBinID() > 0)
					{
						enterBinIconMenuItem.setIcon(R.drawable.select_green);
					}
					else
					{
						enterBinIconMenuItem.setIcon(R.drawable.select_red);
					}
				}
				else
				{
					enterBinIconMenuItem.setIcon(R.drawable.select_red);
				}

			}

			//User has set a bin
			else
			{
				enterBinIconMenuItem.setIcon(R.drawable.select_green);
			}
		}
		catch (Exception ex)
		{
			Trace.printStackTrace(this.getClass(), ex, "Error setting badge on picklist icon!");
		}
	}

	public void toggleLockWorkOrder()
	{
		// The icon is changed together with the singleton flag, so the menu always reflects the
		// stored lock state after a tap.
		if (KitAssemblyWorkOrderPickListActivityInstance.getInstance().isWorkOrderLocked())
		{
			KitAssemblyWorkOrderPickListActivityInstance.getInstance().setLockWokOrder(false);
			this.toggleLockWorkOrder.setIcon(R.drawable.ic_unlock);
		}
		else
		{
			KitAssemblyWorkOrderPickListActivityInstance.getInstance().setLockWokOrder(true);
			this.toggleLockWorkOrder.setIcon(R.drawable.ic_lock);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		//Get the current user work order type to set the picklist type normal or repair
		this.workOrderType = KitAssemblyWorkOrderPickListActivityInstance.getInstance().getResponse().getWorkOrder().getType();
		ConsoleLogger.infoConsole(this.getClass(), this.workOrderType.toString());

		//init
		super.onCreate(savedInstanceState);

		//Determine which call to reuse (FBA - Normal, Repair, Grading or WFS)
		switch (this.workOrderType)
		{
			case KitAssembly:
				this.setPickListType(PickListType.KitAssemblyWorkOrder);
				progressLabelView.setText(getString(R.string.assembled));
				break;
			case Repair:
				this.setPickListType(PickListType.RepairWorkOrder);
			case DisAssembly:
				this.setPickListType(PickListType.DisAssemblyWorkOrder);
				progressLabelView.setText(getString(R.string.disassembled));
				break;
			case InventoryPull:
				this.setPickListType(PickListType.InventoryPullWorkOrder);
				progressLabelView.setText(getString(R.string.picked));
				break;
			case FBA:
				this.setPickListType(PickListType.FBAWorkOrder);
				progressLabelView.setText(getString(R.string.picked));
				break;
			case Grading:
				this.setPickListType(PickListType.GradingWorkOrder);
				progressLabelView.setText(getString(R.string.picked));
				break;
			case WFS:
				this.setPickListType(PickListType.WFSWorkOrder);
				progressLabelView.setText(getString(R.string.picked));
				break;
		}

		// init list adapter with intent data
		setList(KitAssemblyWorkOrderPickListActivityInstance.getInstance().getResponse());

		// determine fromClass param
		if (this.getIntent() != null)
		{
			try
			{
				Intent intent = this.getIntent();
				// FromClass is optional. Without it, fromClass stays null and no origin is passed
				// to the prep session.
				if (intent.hasExtra("FromClass"))
				{
					this.fromClass = (Class<?>) intent.getSerializableExtra("FromClass");
					ConsoleLogger.infoConsole(this.getClass(), "fromClass = " + (fromClass != null ? fromClass.getSimpleName() : "NULL"));
				}
			}
			catch (Exception ex)
			{
				Trace.printStackTrace(this.getClass(), ex);
			}
		}

		//ask for destination bin where needed
		workOrder = KitAssemblyWorkOrderPickListActivityInstance.getInstance().getResponse().getWorkOrder();
		// Returning here skips the destination bin prompt and also the unlock check below. Kit
		// assembly and repair orders never get the completed-order unlock prompt.
		if (workOrderType == WorkOrder.WorkOrderType.KitAssembly || workOrderType == WorkOrder.WorkOrderType.Repair)
		{
			// no destination bin or unlock check for kit assembly and repair orders
			return;
		}

		//FBA, InventoryPull, or Grading type order - check if Bin assigned
		else if (workOrderType == WorkOrder.WorkOrderType.Grading
				|| workOrderType == WorkOrder.WorkOrderType.FBA
				|| workOrderType == WorkOrder.WorkOrderType.InventoryPull)
		{
			//No bin is set so ask user to set one
			if (workOrder.getDestinationBinID() <= 0)
			{
				//if bins are available
				if (CurrentUser.getInstance().isWarehouseBinEnabled())
				{
					//show bin selected dialog
					showDestBinSelectDialog();
				}
			}

			//Bin has been set so update the bin id and name of
			//the activity instance
			else
			{
				//Set the name of the selected bin
				pickIntoBinName = workOrder.getDestinationBinName();

				//Set the bin ID
				pickIntoBinID = workOrder.getDestinationBinID();
			}
		}

		//if bins are available
		else if (CurrentUser.getInstance().isWarehouseBinEnabled())
		{
			//show bin selection dialog
			showDestBinSelectDialog();
		}

		//check if all work is complete and should allow unlocking
		boolean completed = true;
		// An empty list leaves completed as true, so a work order with no rows counts as fully
		// picked. The loop stops at the first short row; for example, 3 picked of 5 required sets
		// completed to false.
		for (PickListProduct product : response.getListResults())
		{
			if (product.getQtyPicked() < product.getQtyRequired())
			{
				completed = false;
				break;
			}
		}

		// The unlock prompt needs all three conditions: the order is locked, every row is
		// complete, and the setting allows unlocking. Only the positive button unlocks; neutral
		// and negative just close the dialog.
		if (KitAssemblyWorkOrderPickListActivityInstance.getInstance().isWorkOrderLocked() && completed && AppSettings.isAllowUnlockWorkOrder())
		{
			HashMap<String, Object> msgData = new HashMapBuilder()
					.add("title", "")
					.add("msg", "There are no items to pick. Would you like to unlock this work order?")
					.add("pos", getString(R.string.Yes))
					.add("neg", getString(R.string.No))
					.build();

			DialogManager.showMessage(this, msgData, new DialogClickListener()
			{
				@Override
				public void listenForPositiveClick(DialogInterface dialog)
				{
					ConsoleLogger.infoConsole(this.getClass(), "about to dismiss dialog");
					KitAssemblyWorkOrderPickListActivityInstance.getInstance().setLockWokOrder(false);
					toggleLockWorkOrder.setIcon(R.drawable.ic_unlock);

					dialog.dismiss();
				}

				@Override
				public void listenForNeutralClick(DialogInterface dialog)
				{
					dialog.dismiss();
				}

				@Override
				public void listenForNegativeClick(DialogInterface dialog)
				{
					dialog.dismiss();
				}
			});
		}
	}

	/**
	 * Initializes the ListView swipe menu with all the option buttons that
	 * can be swiped right:
	 * - Product Info
	 * - Assemble (FBA and WFS only)
	 * - Product Flag
	 * - Product Barcode (FBA only)
	 * - More Bins (NOTE: {@link SwipeMenuItemType#MoreBins} only initialized if {@link CurrentUser#isWarehouseBinEnabled()}
	 */
	@Override
	public void initSwipeMenuCreator()
	{
		//load the settings for bins
		boolean binsEnabled = CurrentUser.getInstance().isWarehouseBinEnabled();
		// Every branch below assigns an array, so this null is never passed on. MoreBins comes
		// first only when warehouse bins are enabled.
		SwipeMenuItemType[] itemTypes = null;

		//Special case FBA
		if (workOrderType == WorkOrder.WorkOrderType.FBA)
		{
			//if bins are enabled add more bins
			if (binsEnabled)
			{
				itemTypes = new SwipeMenuItemType[]{
						MoreBins,
						ProductInfo,
						Assemble,
						ProductFlag,
						ProductBarcode
				};
			}
			else
			{
				itemTypes = new SwipeMenuItemType[]{
						ProductInfo,
						Assemble,
						ProductFlag,
						ProductBarcode
				};
			}
		}


		//Special case WFS
		else if (workOrderType == WorkOrder.WorkOrderType.WFS)
		{
			//if bins are enabled add more bins
			if (binsEnabled)
			{
				itemTypes = new SwipeMenuItemType[]{
						MoreBins,
						ProductInfo,
						Assemble,
						ProductFlag
				};
			}
			else
			{
				itemTypes = new SwipeMenuItemType[]{
						ProductInfo,
						Assemble,
						ProductFlag
				};
			}
		}


		//Every other type
		else
		{
			//if bins are enabled add more bins
			if (binsEnabled)
			{
				itemTypes = new SwipeMenuItemType[]{
						MoreBins,
						ProductInfo,
						ProductFlag
				};
			}
			else
			{
				itemTypes = new SwipeMenuItemType[]{
						ProductInfo,
						ProductFlag
				};
			}
		}

		// initialize the swipe menu creator in the super class
		SwipeMenuCreatorHelper.initSwipeMenuCreatorByTypes(this, listView, true, itemTypes);
	}

	private void showBulkPickDialog()
	{
		HashMap<String, Object> bundle = new HashMap<String, Object>();
		DialogManager.getInstance().show(this, DialogManager.DIALOG_WORK_ORDER_BULK_PICK, bundle);
	}

	private void showDestBinSelectDialog()
	{
		// open enter bin number
		Map<String, Object> args = new HashMap<String, Object>();
		args.put("action", SimpleEditTextDialogAction.WorkOrderPicklistEnterPickingBin);
		DialogManager.getInstance().show(this, DialogManager.DIALOG_SIMPLE_EDIT_TEXT, args);
	}

	@Override
	public void onFabClicked(View view)
	{
		Map<String, Object> args = new HashMap<>();
		args.put("action", ProductSearchAction.OpenPickListPickDialog);
		DialogManager.getInstance().show(this, DialogManager.DIALOG_PRODUCT_SEARCH, args);
	}

	@Override
	public void getNewPage(int page, CallType callContext)
	{
		kitAssemblyGetWorkOrder(page, callContext);
	}

	@Override
	public void onRefreshStart()
	{
		Handler handler = new Handler();
		// The reload is posted 200 ms later instead of run at once, and it always restarts from
		// page 1.
		handler.postDelayed(() -> kitAssemblyGetWorkOrder(1, CallType.Refresh), 200);
	}

	@Override
	public void onRefreshFinished()
	{
		try
		{
			Handler handler = new Handler();
			handler.postDelayed(() ->
			{
				// The list is rebuilt from the singleton's response, not from a parameter. The
				// refreshed data must be stored in the singleton before this runs.
				setList(KitAssemblyWorkOrderPickListActivityInstance.getInstance().getResponse());
				swipeRefreshLayout.setRefreshing(false);
			}, 200);
		}
		catch (Exception ex)
		{
			Trace.printStackTrace(this.getClass(), ex);
		}
	}

	/**
	 * Calls the web service to retrieve the given page of the kit assembly work order
	 *
	 * @param page        - The desired page of results to return
	 * @param callContext - The {@link CallType} context for why this API call is being made.
	 *                    This offers convenience to observe as to why the task was requested to perform.
	 */
	private void kitAssemblyGetWorkOrder(int page, CallType callContext)
	{
		int workOrderID = getPickListID();
		WebServiceCaller.kitAssemblyGetWorkOrder(this, page, workOrderID, callContext);
	}

	@SuppressLint("SetTextI18n")
	@Override
	public void setList(PickListResponse response)
	{
		// apply data with adapter passed in
		super.setList(response);

		//update assemble instance
		KitAssemblyWorkOrderPickListActivityInstance.getInstance().setAdapter(adapter);

		// display the work order title if needed
		String title = KitAssemblyWorkOrderPickListActivityInstance.getInstance().getResponse().getWorkOrder().getTitle();
		// The work order title is appended under the existing title text. An empty title leaves
		// the header as set by the superclass.
		if (!title.isEmpty())
		{
			String text = titleView.getText() + "\n" + getString(R.string.title2) + title;
			titleView.setText(text);
		}

		String status = KitAssemblyWorkOrderPickListActivityInstance.getInstance().getResponse().getWorkOrder().getPickingStatus();

		// An empty picking status leaves titleView3 as it was.
		if (!status.isEmpty())
		{
			titleView3.setText("Picking Status: " + status);
			titleView3.setVisibility(View.VISIBLE);
		}

		// display the work order notes if needed
		try
		{
			titleView4.setText(getString(R.string.notes));
			titleView4.setTextColor(getResources().getColor(R.color.colorAccentLight));
			ViewUtils.setTextStyle(titleView4, Typeface.ITALIC);
			titleView4.setVisibility(View.VISIBLE);
			// The note is read from the singleton when the view is tapped, so it reflects the
			// latest refreshed response.
			titleView4.setOnClickListener(view ->
			{
				HashMap<String, Object> messages = new HashMapBuilder()
						.add("title", getString(R.string.notes))
						.add("msg", KitAssemblyWorkOrderPickListActivityInstance.getInstance().getResponse().getWorkOrder().getNote())
						.add("pos", getString(R.string.Done))
						.build();

				DialogManager.showMessage(this, messages, new DialogClickListener()
				{
					@Override
					public void listenForPositiveClick(DialogInterface dialog)
					{
						dialog.dismiss();
					}

					@Override
					public void listenForNeutralClick(DialogInterface dialog)
					{
						dialog.dismiss();
					}

					@Override
					public void listenForNegativeClick(DialogInterface dialog)
					{
						dialog.dismiss();
					}
				});
			});
		}
		catch (Exception ex)
		{
			Trace.printStackTrace(this.getClass(), ex);
		}
	}

	/**
	 * For kit assembly work orders, uses the focused product's ID to retrieve the prep session details.
	 * For other work order types, opens the pick dialog for the focused product.
	 */
	public void gotoKitPrep()
	{
		//Get the clicked product
		Product product = this.getCurrentFocusedProduct();
		if (workOrderType == WorkOrder.WorkOrderType.KitAssembly)
		{
			// This stays 0 when the focused product is not a KitAssemblyWorkOrderProduct
			// (including null), and the prep session call is then made with ID 0.
			long workOrderID = 0;

			//Check if product has been fully assembled
			if (product instanceof KitAssemblyWorkOrderProduct)
			{
				KitAssemblyWorkOrderProduct wOProduct = (KitAssemblyWorkOrderProduct) product;
				// This is an exact equality test. A product whose assembled quantity is above the
				// required quantity is not treated as fully assembled and goes on to the prep
				// session.
				if (wOProduct.getTotalQtyAssembled() == wOProduct.getQtyRequired())
				{
					String msg = getString(R.string.product_space) + wOProduct.getSku() + getString(R.string.fully_assembled);

					ToastMaker.warning(this, msg);

					Trace.logWarningAndWarningConsoleWithMethodName(this, msg
							+ "\nQtyAssembled = " + wOProduct.getTotalQtyAssembled() + ", QtyRequired = " + wOProduct.getQtyRequired(), new Object()
					{
					});

					return;
				}

				//Set the ID for the the API call
				workOrderID = wOProduct.getId();
			}

			// get additional WorkOrder data from standard WorkOrder object
			int userID = getWorkOrderCreatedBy();
			// The created-by ID comes from getWorkOrderCreatedBy, which returns -1 when the
			// response is not a KitAssemblyGetWorkOrderResponse. That case lands here and stops
			// the prep session call.
			if (userID <= 0)
			{
				String errorMsg = "Error. (userID <= 0). userID = " + StringUtils.valueOf(userID);
				Trace.logErrorAndErrorConsoleWithMethodName(this.getClass(), errorMsg, new Object()
				{
				});
				ToastMaker.error(getString(R.string.invalid_userID));
				return;
			}

			// Prepare intent payload to pass to destination activity
			Map<String, Object> args = new HashMap<>();

			// Pass the 'from class' as param if available
			if (fromClass == KitAssemblyPrepSessionPickByComponentActivity.class)
			{
				args.put("FromClass", fromClass);
			}

			WebServiceCaller.kitAssemblyPrepSessionGetDetails(this, workOrderID, CallType.Initial, args);
		}
		else
		{
			// open the pick dialog
			Map<String, Object> args = new HashMap<>();
			// This is false when no product is focused, so the dialog never receives a null flag.
			args.put("KEY_IS_REQUIRE_SERIAL_SCAN",
					this.currentFocusedProduct != null && this.currentFocusedProduct.isRequireSerialScan());
			DialogManager.getInstance().show(this, DialogManager.DIALOG_PICK_PRODUCT, args);
		}
	}

	/**
	 * Runs API query to attempt to add the parameter product (search term)
	 * to the Work Order list for the current Work Order within this activity
	 *
	 * @param searchTerm - product 'SKU', 'UPC', 'ASIN', etc identifier - used in the API call to search
	 */
	public void addProductToWorkOrder(String searchTerm)
	{
		// get basic product info with bin suggestions
		WebServiceCaller.getBasicProductInfoWithBinSuggestions(this, searchTerm, (byte) 2);
	}

	@Override
	public void onListRowClicked(AdapterView<?> parent, View view, int position, long id)
	{
		this.gotoKitPrep();
	}

	/**
	 * Called from the API response handler to highlight the row of the parameter product.
	 *
	 * @param product - {@link Product} field within the {@link PickListProduct} to find within
	 *                this activity's adapter. This field
	 *                is used to highlight the correct corresponding {@link PickListProduct}
	 *                within this method
	 */
	@Override
	public void highlightRow(Product product)
	{
		adapter.setProductToHighlight(product);
	}


	/**
	 * Convenience method. Must cast the {@link #response} as a {@link PickListOrderProductsResponse}
	 * to obtain orderID - the response is currently a sorta-generic {@link PickListResponse}
	 *
	 * @return The order ID field within the {@link PickListOrderProductsResponse}.
	 * Otherwise returns -1 if the cast from {@link #response}
	 * is not valid - which shouldn't really ever happen
	 */
	public int getOrderID()
	{
		try
		{
			// instanceof is false for a null response, so a missing response also returns -1
			// rather than throwing.
			if (response instanceof PickListOrderProductsResponse)
			{
				return ((PickListOrderProductsResponse) response).getOrderID();
			}
		}
		catch (NullPointerException ex)
		{
			Trace.printStackTrace(this.getClass(), ex);
		}
		return -1;
	}

	@Override
	public void onScanProductMatchFoundInList(Product product)
	{
		// The focus is set before gotoKitPrep, which reads the focused product.
		setCurrentFocusedProduct(product);
		gotoKitPrep();
	}

	@Override
	public void onScanProductMatchFoundInList(Product product, ProductCasePack casePack, ProductITF14 productITF14)
	{
		ConsoleLogger.infoConsole(getClass(),
				"onScanProductMatchFoundInList(Product product, ProductCasePack\n            casePack, ProductITF14 productITF14): "
						+ product.getSku());
		setCurrentFocusedProduct(product);

		// kit assembly orders go straight to the prep session
		if (workOrderType == WorkOrder.WorkOrderType.KitAssembly)
		{
			gotoKitPrep();
			return;
		}

		super.onScanProductMatchFoundInList(product, casePack, productITF14);
	}

	@Override
	public void onScanProductMatchNotFoundInList(String searchTerm)
	{
		// search the work order for the scanned term
		HashMap<String, Object> args = new HashMap<>();
		// A scan not in the loaded rows triggers a server search of this work order from page 1.
		WebServiceCaller.kitAssemblyGetWorkOrder(this, 1, getPickListID(), args, searchTerm, CallType.Search);
	}

	/**
	 * Convenience method. Must cast the {@link #response} as a {@link KitAssemblyGetWorkOrderResponse}
	 * to obtain workOrderCreatedBy - the response is currently a sorta-generic {@link PickListResponse}
	 *
	 * @return The ID of the user who created the work order.
	 * Otherwise returns -1 if the cast from {@link #response}
	 * is not valid - which shouldn't really ever happen
	 */
	public int getWorkOrderCreatedBy()
	{
		try
		{
			// As with getOrderID, a null or differently typed response yields -1. Callers treat
			// any value of 0 or less as invalid.
			if (response instanceof KitAssemblyGetWorkOrderResponse)
			{
				return ((KitAssemblyGetWorkOrderResponse) response).getWorkOrderCreatedBy();
			}
		}
		catch (Exception ex)
		{
			Trace.printStackTrace(this.getClass(), ex);
		}
		return -1;
	}

	/**
	 * We have the context of an active {@link #currentFocusedProduct} - just use that to format a single label
	 *
	 * @param labelCount     - Number of labels to print
	 * @param includeDateStr - Whether to include the current date string on the label
	 * @param qtyPerLabel    - Number of items per label
	 */
	public void printKitLabels(int labelCount, boolean includeDateStr, int qtyPerLabel)
	{
		Product product = this.currentFocusedProduct;
		PrinterManager.getInstance().printProductLabel(product, labelCount, includeDateStr, qtyPerLabel);
	}

	/**
	 * Notifies {@link PrinterManager} to print the parameter serial numbers.
	 *
	 * @see PrinterManager#printSerials(List)
	 */
	public void printKitParentSerialNumbers(List<String> serials)
	{
		PrinterManager.getInstance().printSerials(serials);
	}

	/**
	 * Prints the product label of the {@link #currentFocusedProduct} together with the serials
	 * if kit assembly labels are set to auto print, otherwise prints just the serials.
	 *
	 * @param labelCount        - Number of labels to print
	 * @param includeDateString - Whether to include the date string on the label or not
	 * @param qtyPerLabel       - Quantity to put on label
	 * @param serials           - List of serial numbers to print on the serial barcode
	 */
	public void printKitLabelAndSerials(int labelCount, boolean includeDateString, int qtyPerLabel, List<String> serials)
	{
		Product product = this.currentFocusedProduct;

		// With auto print off, the product label is skipped and the label count and quantity per
		// label are ignored; only the serials print.
		if (AppSettings.isKitAssemblyAutoPrintLabels())
		{
			// perform the print call
			PrinterManager.getInstance().printProductLabelAndSerials(product, labelCount, includeDateString, qtyPerLabel, serials);
		}
		else
		{
			// we have no product label(s) to print so just print serials
			PrinterManager.getInstance().printSerials(serials);
		}
	}

	/**
	 * Prints the label and serials of the {@link #currentFocusedProduct}, using the number
	 * of serials as the quantity per label.
	 *
	 * @param printCountDesired - Number of labels to print
	 * @param includeDateString - Whether to include the date string on the label or not
	 * @param serialNumbers     - Array of serial numbers to print on the serial barcode
	 */
	public void printKitLabelAndSerials(int printCountDesired, boolean includeDateString, String... serialNumbers)
	{
		// A null or empty array only logs and toasts; nothing is sent to the printer.
		if (serialNumbers == null || serialNumbers.length == 0)
		{
			// no serials given, report the error
			Trace.logErrorAndErrorConsoleWithMethodName(this.getClass(), "serialNumbers == null || serialNumbers.length == 0", new Object()
			{
			});
			ToastMaker.genericErrorCheckLogFiles(getString(R.string.serial_numbers_null));
		}
		else
		{
			List<String> serials = new ArrayList<String>(Arrays.asList(serialNumbers));
			// Each serial is one item on the label. For example, 4 serials give a quantity per
			// label of 4.
			int qtyPerLabel = serials.size();
			printKitLabelAndSerials(printCountDesired, includeDateString, qtyPerLabel, serials);
		}
	}

	/**
	 * Notifies the PrinterManager to trigger print lot number label api call
	 *
	 * @param lotNumber      - Number representing a quantity of items produced from a source
	 * @param expirationDate - Date of expiration for items
	 * @param quantity       - Number of items to enter in qty field of lot number label
	 */
	public void printLotNumberLabel(String lotNumber, String expirationDate, int quantity)
	{
		ConsoleLogger.infoConsole(getClass(), "KitAssemblyPrepSessionActivity > printLotNumberLabel");
		Product product = this.currentFocusedProduct;
		ConsoleLogger.infoConsole(getClass(), "got product from kit data");
		//Send the SKU to the PrintManager
		String SKU = product.getSku();
		ConsoleLogger.infoConsole(getClass(), "kit.getSku(): " + product.getSku());

		PrinterManager.getInstance().printLotNumberLabel(SKU, lotNumber, expirationDate, quantity);
	}

	/**
	 * Sets the name of the bin to pick into and updates the work order's destination bin name.
	 *
	 * @param binName - Name of the bin being assigned
	 */
	public void setPickIntoBinName(String binName)
	{
		// The name is also copied into the response's work order, but only when the response is a
		// KitAssemblyGetWorkOrderResponse. The bin ID is not copied.
		this.pickIntoBinName = binName;

		//Update the bin name for instance
		if (this.response instanceof KitAssemblyGetWorkOrderResponse)
		{
			((KitAssemblyGetWorkOrderResponse) this.response).getWorkOrder().setDestinationBinName(binName);
		}
	}

	/**
	 * @return The {@link #pickIntoBinName}
	 */
	public String getPickIntoBinName()
	{
		return this.pickIntoBinName;
	}

	/**
	 * Saves the ID of the bin to pick into
	 *
	 * @param ID - ID for the bin
	 */
	public void setPickIntoBinID(int ID)
	{
		this.pickIntoBinID = ID;
	}

	/**
	 * @return {@link #pickIntoBinID}
	 */
	public int getPickIntoBinID()
	{
		return this.pickIntoBinID;
	}

	/**
	 * @return {@link #workOrderType}
	 */
	public WorkOrder.WorkOrderType getWorkOrderType()
	{
		return this.workOrderType;
	}

	/**
	 * @param workOrderType {@link #workOrderType}
	 */
	public void setWorkOrderType(WorkOrder.WorkOrderType workOrderType)
	{
		this.workOrderType = workOrderType;
	}

	@Override
	public void pickPallet(String palletBarcode, String warehouseLocCode)
	{
		//if destination bin is entered
		if (!pickIntoBinName.isEmpty())
		{
			// All is the fallback movement type for any work order type not listed below (grading,
			// kit assembly, repair, disassembly).
			WarehouseBinMovementType type = WarehouseBinMovementType.All;

			switch (workOrderType)
			{
				case WFS:
					type = WarehouseBinMovementType.WFSWorkOrder;
					break;
				case FBA:
					type = WarehouseBinMovementType.FBAWorkOrder;
					break;
				case InventoryPull:
					type = WarehouseBinMovementType.InventoryPullWorkOrder;
					break;
			}

			WebServiceCaller.workOrder_PickPallet(this,
					KitAssemblyWorkOrderPickListActivityInstance.getInstance().getResponse().getWorkOrder().getId(),
					palletBarcode,
					CurrentUser.getInstance().getWarehouseID(),
					warehouseLocCode,
					pickIntoBinName,
					type);
		}

		//missing destination bin
		else
		{
			ToastMaker.error(getString(R.string.forgot_dest_bin));
			Trace.logErrorAndErrorConsoleWithMethodName(getClass(), getString(R.string.forgot_dest_bin), new Object()
			{
			});
		}

	}


	/**
	 * @return {@link #productIDSearched}
	 */
	public String getProductIDSearched()
	{
		return productIDSearched;
	}

	@Override
	public void onResume()
	{
		super.onResume();

		// show or hide the lock icon based on AppSetting and work order type
		if (toggleLockWorkOrder != null)
		{
			// The lock icon shows only when unlocking is allowed and the order is neither kit
			// assembly nor disassembly.
			if (AppSettings.isAllowUnlockWorkOrder()
					&& !workOrderType.equals(WorkOrder.WorkOrderType.KitAssembly)
					&& !workOrderType.equals(WorkOrder.WorkOrderType.DisAssembly))
			{
				toggleLockWorkOrder.setIcon(KitAssemblyWorkOrderPickListActivityInstance.getInstance().isWorkOrderLocked()
						? R.drawable.ic_lock : R.drawable.ic_unlock);
				toggleLockWorkOrder.setVisible(true);
			}
			else
			{
				toggleLockWorkOrder.setVisible(false);
			}
		}

		// work orders stay locked when unlocking is not allowed
		if (!KitAssemblyWorkOrderPickListActivityInstance.getInstance().isWorkOrderLocked()
				&& !AppSettings.isAllowUnlockWorkOrder())
		{
			KitAssemblyWorkOrderPickListActivityInstance.getInstance().setLockWokOrder(true);
		}
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		// The shared singleton is cleared only on back press, after the superclass handles it.
		// Leaving by other routes keeps the work order data in memory.
		KitAssemblyWorkOrderPickListActivityInstance.clear();
	}

	/**
	 * {@link MenuItem}s for the enter bin icon and the bulk pick item -
	 * config'd in {@link #onCreateOptionsMenu(Menu)}
	 */
	MenuItem enterBinIconMenuItem, bulkPickItem;

	/**
	 * {@link #workOrderType}
	 */
	private WorkOrder.WorkOrderType workOrderType;

	/**
	 * {@link MenuItem} that represents lockWorkOrder item. Used when in triggered in code so the lock icon
	 * can update
	 */
	MenuItem toggleLockWorkOrder;
	/**
	 * The name of the bin going to pick into
	 */
	protected String pickIntoBinName = "";

	/**
	 * The ID of the bin going to pick into
	 */
	protected int pickIntoBinID;

	/**
	 * ID of the product that the user wants added to the list
	 */
	protected String productIDSearched = "";

	/**
	 * The work order shown in this activity
	 */
	protected WorkOrder workOrder;
}

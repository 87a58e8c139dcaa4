/*
 * Runs the screen for one kit assembly prep session: it loads the session details response from
 * the KitAssemblyPrepSessionInstance singleton through setList, which copies IDs and quantities
 * into fields, binds the component list to KitAssemblyActivityAdapter and works out whether serial
 * or lot selection is needed. initProgressBar and getTotalKitsReadyToAssemble derive how many kits
 * the picked components cover, and they arm the wrench menu icon only when that equals qtyToCreate
 * and kits remain to assemble. Scans, row taps and menu actions first check the session status
 * held in the response, then open pick, assemble, cancel or print dialogs through DialogManager,
 * with server calls made through WebServiceCaller. Many methods read response without a null
 * check, so setList has to have run first.
 */
package com.mobile.skustack.activities;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mobile.skustack.APITask;
import com.mobile.skustack.ActivityLauncher;
import com.mobile.skustack.AppSettings;
import com.mobile.skustack.R;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.activities.singletons.KitAssemblyInstance;
import com.mobile.skustack.activities.singletons.KitAssemblyPrepSessionInstance;
import com.mobile.skustack.activities.singletons.KitAssemblyWorkOrderPickListActivityInstance;
import com.mobile.skustack.adapters.Product_ProgressTotalAdapter;
import com.mobile.skustack.dialogs.DialogManager;
import com.mobile.skustack.dialogs.listeners.DialogClickListener;
import com.mobile.skustack.enums.KitAssemblyMode;
import com.mobile.skustack.enums.KitAssemblyPrepSessionStatus;
import com.mobile.skustack.enums.SwipeMenuItemType;
import com.mobile.skustack.helpers.SwipeMenuCreatorHelper;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.interfaces.IProgressQtyProduct;
import com.mobile.skustack.interfaces.IReplaceProductsActivity;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.manager.PrinterManager;
import com.mobile.skustack.models.barcode2d.ProductCasePack;
import com.mobile.skustack.models.kit.KitAssemblyPrepItem;
import com.mobile.skustack.models.kit.KitProduct;
import com.mobile.skustack.models.po.PurchaseItemReceiveSerial;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.models.products.ProductITF14;
import com.mobile.skustack.models.responses.kit.KitAssemblyPrepSessionGetDetailsResponse;
import com.mobile.skustack.models.workorder.WorkOrder;
import com.mobile.skustack.sorts.QtySorter;
import com.mobile.skustack.tags.MultiTag;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.ui.listeners.DoubleClickPreventClickListener;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.BadgeDrawableUtils;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.LayoutParamsUtils;
import com.mobile.skustack.utils.ScreenManager;
import com.mobile.skustack.utils.StringUtils;
import com.mobile.skustack.utils.ViewUtils;
import com.mobile.skustack.utils.builders.HashMapBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The list, adapter, listView, progressBar, title views and currentFocusedProduct used below are
 * inherited from IProgressQtyListActivity; IReplaceProductsActivity is met by the replacement
 * product getter and setter near the end.
 */
public class KitAssemblyPrepSessionActivity extends IProgressQtyListActivity implements IReplaceProductsActivity
{
	/**
	 * Read and written only through isKitAssemblyFinished and setKitAssemblyFinished; nothing in
	 * this class sets it on its own.
	 */
	private boolean isKitAssemblyFinished;
	/**
	 * Icon of the assemble menu item, captured in onCreateOptionsMenu; setWrenchIconBadge draws
	 * "!" or "0" on it.
	 */
	protected LayerDrawable wrenchIconDrawable;
	/**
	 * Written only by toggleAssembleReadyIcon; the assemble menu item opens its confirmation
	 * dialog only while this is true.
	 */
	private boolean areProductsReady;
	private KitAssemblyPrepSessionGetDetailsResponse response;
	/**
	 * Starts as the current user's ID; setList replaces it with the session's StartedBy value and
	 * falls back to the current user when that is zero or negative. The other IDs start at 0 and
	 * are filled by setList.
	 */
	private long assemblyUserID = CurrentUser.getInstance().getUserID(), fbaShipmentID, workOrderID, sessionID;
	private int wfsShipmentID, awdShipmentID;
	private String kitParentProductID = "";
	/**
	 * Kit count of the session, overwritten by setList from getQtyOfKits. It is the divisor in
	 * getTotalKitsReadyToAssemble, which returns an empty list when it is 0.
	 */
	private int qtyToCreate = 1;
	/**
	 * Both requirement flags are recomputed at the end of each setList and choose the branch in
	 * assembleKit; serial scanning is checked first, so it wins when both are true.
	 */
	private boolean requiresComponentSerialScan, isEnableLotExpiryWorkflowInSkustack;
	private boolean requiresComponentLotNumberSelection;
	/**
	 * Taken from the launching Intent's serializable extra; when present, assembleKit passes it to
	 * the assemble call instead of using this activity as the context.
	 */
	private Context previousContext;
	/**
	 * True while a kit label print call runs; showPrintProductLabelsDialog sets it and leaves it
	 * set while its dialog is open.
	 */
	private boolean isPrintingKitLabels;

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.kit_assembly_menu, menu);
		try
		{
			// The cast requires a LayerDrawable icon; any failure is logged and wrenchIconDrawable
			// keeps its previous value.
			this.wrenchIconDrawable = (LayerDrawable) menu.findItem(R.id.kitActivityAssembleKit).getIcon();
		} catch(Exception e)
		{
			Trace.printStackTrace(this.getClass(), e, "Error setting badge on filterIcon");
		}
		// Same readiness rule as initProgressBar: the icon is armed only when every component
		// covers the full qtyToCreate and the session still has kits left to assemble. It is
		// skipped if setList has not stored a response.
		if(this.response == null)
			return true;
		// Element 0 of the list is taken as the number of kits the picked components cover; an
		// empty list counts as 0.
		ArrayList<Integer> totalKits = getTotalKitsReadyToAssemble();
		int total = 0;
		if(!totalKits.isEmpty())
			total = totalKits.get(0);
		int qtyOfKitsAssembled = this.response.getQtyOfKitsAssembled();
		int qtyOfKits = this.response.getQtyOfKits();
		toggleAssembleReadyIcon(total == this.qtyToCreate && qtyOfKitsAssembled < qtyOfKits);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		if(item.getItemId() == R.id.kitActivityAssembleKit)
		{
			// Assemble a kit if all Products are Prepped
			KitAssemblyPrepSessionStatus status = getSessionStatus();
			// getSessionStatus returns Void when the response or session is missing, so this guard
			// also blocks assembling before setList has run.
			if(status != KitAssemblyPrepSessionStatus.Open)
			{
				ToastMaker.warning(this, getString(R.string.invalid_status) + status.name());
				return true;
			}

			// areProductsReady reflects the last initProgressBar or updateTotalQtyAssembled call,
			// so it follows the most recently loaded response.
			if(areProductsReady)
			{
				showAssembleKitDialog();
			}
			else
			{
				ToastMaker.error(this, getString(R.string.products_not_prepped_error));
			}
			return true;
		}
		else if(item.getItemId() == R.id.kitActivityTrashIcon)
		{

			KitAssemblyPrepSessionStatus status = getSessionStatus();
			// Cancelling is allowed only for an Open session; Canceled, Void and Completed
			// sessions get an error toast naming the status.
			if(status != KitAssemblyPrepSessionStatus.Open)
			{
				ToastMaker.error(this, getString(R.string.invalid_status_cancel) + status.name());
				return true;
			}
			showTrashDialog();
			return true;
		}
		else if(item.getItemId() == R.id.printIcon)
		{
			showPrintDialog();
			return true;
		}
		else if(item.getItemId() == R.id.productIDIcon)
		{
			DialogManager.getInstance().show(this, DialogManager.DIALOG_SELECT_PRODUCT_IDENTIFIERS_TO_DISPLAY);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Read before setList runs, because setList uses it to compute
		// requiresComponentLotNumberSelection and the adapter uses it to show expiry icons.
		isEnableLotExpiryWorkflowInSkustack = CurrentUser.getInstance().isEnableLotExpiryWorkflowInSkustack();
		ConsoleLogger.infoConsole(getClass(), "KitAssemblyPrepSessionActivity > isEnableLotExpiryWorkflowInSkustack: " + isEnableLotExpiryWorkflowInSkustack);

		// response is set only through setList. If the session singleton is null, response stays
		// null and the screen stays empty.
		if(!KitAssemblyPrepSessionInstance.isNull())
		{
			// The singleton is expected to hold the details response already fetched; setList then
			// binds it to the screen.
			KitAssemblyPrepSessionGetDetailsResponse response = KitAssemblyPrepSessionInstance.getInstance().getResponse();
			this.setList(response);
		}

		if(this.response != null)
		{
			ConsoleLogger.infoConsole(getClass(), "this.response.isKitParentRequireSerialScan(): " + response.isKitParentRequireSerialScan());
			ConsoleLogger.infoConsole(getClass(), "this.response.isAnyComponentRequireSerialScan(): " + response.isAnyComponentRequireSerialScan());
		}
		ConsoleLogger.infoConsole(getClass(), "this.requiresComponentSerialScan: " + requiresComponentSerialScan);

		if(this.getIntent() != null)
		{
			Intent i = this.getIntent();
			ConsoleLogger.infoConsole(this.getClass(), "Intent Exists!");

			if(i.hasExtra(WebServiceCaller.KEY_previous_context))
			{
				ConsoleLogger.infoConsole(this.getClass(), "Previous Context Exists!");
				// The extra is cast to Context; when it exists, assembleKit sends the assemble
				// request with it.
				this.previousContext = (Context) i.getSerializableExtra(WebServiceCaller.KEY_previous_context);

				ConsoleLogger.infoConsole(this.getClass(), "Previous Context = " + this.previousContext.toString());
			}
			else
			{
				ConsoleLogger.infoConsole(this.getClass(), "Previous Context Does NOT Exist!");
			}
		}
	}

	protected void setWrenchIconBadge()
	{
		try
		{
			// "!" marks the assemble icon as ready and "0" as not ready; any exception is logged
			// so a badge failure does not interrupt the caller.
			if(this.areProductsReady)
			{
				BadgeDrawableUtils.setBadgeCount(this, this.wrenchIconDrawable, "!");
			}
			else
			{
				BadgeDrawableUtils.setBadgeCount(this, this.wrenchIconDrawable, "0");
			}
		} catch(Exception e)
		{
			Trace.printStackTrace(this.getClass(), e, "Error setting badge on filterIcon");
		}
	}

	@Override
	public void onAppBarLayoutCollapsed()
	{
		// The toolbar shows the title text only while the app bar is collapsed; when expanded it
		// is cleared and the header views filled in setList show the text instead.
		this.setTitle(getTitleText());
		this.setSubtitle(getSubTitleText());
	}

	@Override
	public void onAppBarLayoutExpanded()
	{
		this.setTitle("");
		this.setSubtitle("");
	}

	@Override
	public void onRefreshStart()
	{
		try
		{
			// Waits 200 ms before asking the server for fresh session details with the Refresh
			// call type; onRefreshFinished then reloads the list from the singleton.
			final Handler handler = new Handler();
			handler.postDelayed(() ->
			{
				WebServiceCaller.kitAssemblyPrepSessionGetDetails(KitAssemblyPrepSessionActivity.this, getSessionID(), APITask.CallType.Refresh);
			}, 200);
		} catch (Exception e)
		{
			Trace.printStackTrace(this.getClass(), e);
		}
	}

	@Override
	public void onRefreshFinished()
	{
		try
		{
			// Rebinds the list from the singleton's response, then hides the refresh spinner 200
			// ms later.
			if(!KitAssemblyPrepSessionInstance.isNull())
			{
				this.setList(KitAssemblyPrepSessionInstance.getInstance().getResponse());
			}
			final Handler handler = new Handler();
			handler.postDelayed(() ->
			{
				swipeRefreshLayout.setRefreshing(false);
			}, 200);
		} catch (Exception e)
		{
			Trace.printStackTrace(this.getClass(), e);
		}
	}

	@Override
	protected boolean getIsInfiniteScrollingSavedPrefValue()
	{
		// Infinite scrolling is off: the whole item list comes from one details response, so
		// getNewPage has nothing to load.
		return false;
	}

	@Override
	public void getNewPage(int page, APITask.CallType refresh)
	{

	}

	private Product getProductFromKitParentData()
	{
		// Builds a Product holding only the kit parent's SKU, UPC, ASIN, FNSKU and name for the
		// label printers; returns null when no response is loaded.
		if(this.response == null)
		{
			return null;
		}

		Product kit = new Product();
		kit.setSku(this.response.getKitParentProductID());
		kit.setUPC(this.response.getKitParentUPC());
		kit.setASIN(this.response.getKitParentASIN());
		kit.setFNSKU(this.response.getKitParentFNSKU());
		kit.setName(this.response.getKitParentProductName());
		return kit;
	}

	// printProductLabeling
	public void showPrintProductLabelsDialog()
	{
		// Passes the kit product and a default copy count of qtyToCreate to the print barcodes
		// dialog.
		Map<String, Object> data = new HashMap<String, Object>();
		data.put("product", getProductFromKitParentData());
		data.put("labelCopies", this.qtyToCreate);

		this.isPrintingKitLabels = true;
		DialogManager.getInstance().show(this, DialogManager.DIALOG_PRINT_PRODUCT_BARCODES, data);
	}

	public void printKitLabels()
	{
		// Prints qtyToCreate kit labels with logo position 0 and the internal logo position.
		printKitLabels(0);
	}

	public void printKitLabels(int logoPosition)
	{
		printKitLabels(logoPosition, false, this.qtyToCreate);
	}

	public void printKitLabels(int logoPosition, boolean useExternalLogoPosition, int copies)
	{
		Product kit = getProductFromKitParentData();

		// The flag is true only for the duration of the synchronous printer call and is cleared
		// right after it returns.
		this.isPrintingKitLabels = true;
		PrinterManager.getInstance().printProductLabel(kit, logoPosition, useExternalLogoPosition, copies);
		this.isPrintingKitLabels = false;
	}

	public void printKitParentSerialNumbers(List<String> kitParentSerialNumbers)
	{
		PrinterManager.getInstance().printSerials(kitParentSerialNumbers);
	}

	public void printKitLabelAndSerials(boolean useExternalLogoPosition, String... serialNumbers)
	{
		printKitLabelAndSerials(0, useExternalLogoPosition, serialNumbers);
	}

	public void printKitLabelAndSerials(int logoPosition, boolean useExternalLogoPosition, String... serialNumbers)
	{
		// An empty or null serial list logs an error and shows a toast instead of printing.
		if(serialNumbers == null || serialNumbers.length == 0)
		{
			Trace.logErrorAndErrorConsoleWithMethodName(this.getClass(), "serialNumbers == null || serialNumbers.length == 0", new Object() {});
			ToastMaker.genericErrorCheckLogFiles(this.getString(R.string.serial_numbers_null));
			return;
		}
		// The varargs are copied into a list; the list overload then prints one kit label per
		// serial, so three serials give three copies.
		List<String> serials = new ArrayList<>(Arrays.asList(serialNumbers));
		printKitLabelAndSerials(logoPosition, useExternalLogoPosition, serials);
	}

	public void printKitLabelAndSerials(int logoPosition, boolean useExternalLogoPosition, List<String> serialNumbers)
	{
		printKitLabelAndSerials(logoPosition, useExternalLogoPosition, serialNumbers.size(), serialNumbers);
	}

	public void printKitLabelAndSerials(int logoPosition, boolean useExternalLogoPosition, int copies, List<String> serialNumbers)
	{
		Product kit = getProductFromKitParentData();

		this.isPrintingKitLabels = true;
		// With automatic kit label printing on, labels and serials print together; otherwise only
		// the serials print and copies is not used.
		if(AppSettings.isKitAssemblyAutoPrintLabels())
		{
			PrinterManager.getInstance().printProductLabelAndSerials(kit, logoPosition, useExternalLogoPosition, copies, serialNumbers);
		}
		else
		{
			PrinterManager.getInstance().printSerials(serialNumbers);
		}
		this.isPrintingKitLabels = false;
	}

	public void printLotNumberLabel(String sku, String lotNumber, int copies)
	{
		ConsoleLogger.infoConsole(getClass(), "KitAssemblyPrepSessionActivity > printLotNumberLabel");
		Product kit = getProductFromKitParentData();
		ConsoleLogger.infoConsole(getClass(), "got product from kit data");
		ConsoleLogger.infoConsole(getClass(), "kit.getSku(): " + kit.getSku());
		// The printer receives the kit parent SKU together with the given sku, lot number and copy
		// count.
		PrinterManager.getInstance().printLotNumberLabel(kit.getSku(), sku, lotNumber, copies);
	}

	private void showAssembleKitDialog()
	{
		HashMap<String, Object> data = new HashMap<String, Object>();
		data.put("title", getString(R.string.assemble_kit));
		data.put("msg", getString(R.string.assemble_kit_prompt));
		data.put("neg", getString(R.string.No));
		data.put("pos", getString(R.string.Yes));

		DialogManager.showMessage(this, data, new DialogClickListener()
		{

			@Override
			public void listenForPositiveClick(DialogInterface dialog)
			{
				dialog.dismiss();

				Activity prevActivity = ActivityLauncher.getInstance().getPreviousActivity();

				// With scan-to-assemble on and a kit assembly work order pick list as the previous
				// screen, the session switches to Assemble mode and details are fetched again
				// instead of assembling here; other work order types assemble straight into the
				// user's temp bin when bins are enabled.
				if(AppSettings.isKitAssemblyScanToAssemble())
				{
					if (prevActivity instanceof KitAssemblyWorkOrderPickListActivity)
					{
						if(KitAssemblyWorkOrderPickListActivityInstance.getInstance().getResponse().getWorkOrder().getType() == WorkOrder.WorkOrderType.KitAssembly)
						{
							KitAssemblyPrepSessionInstance.getInstance().setMode(KitAssemblyMode.Assemble);
							getPrepSessionDetails();
						}
						else if(CurrentUser.getInstance().isWarehouseBinEnabled())
						{
							String destinationBinName = CurrentUser.getInstance().getTempBinName();
							assembleKit(destinationBinName);
						}
						else
						{
							assembleKit();
						}
					}
					else
					{
						// Outside the work order pick list flow, bin-enabled users are asked about
						// putting the kit away; otherwise the kit is assembled with no bin.
						if(CurrentUser.getInstance().isWarehouseBinEnabled())
						{
							promptPutAwayKit();
						}
						else
						{
							assembleKit();
						}
					}
				}
				else
				{
					if(CurrentUser.getInstance().isWarehouseBinEnabled())
					{
						promptPutAwayKit();
					}
					else
					{
						assembleKit();
					}
				}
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

	private void getPrepSessionDetails() {
		Map<String,Object>data = new HashMap<>();
		data.put("FromClass", this);
		// Requests the session details with the Initial call type and passes this activity under
		// "FromClass" in the extra data.
		WebServiceCaller.kitAssemblyPrepSessionGetDetails(this,this.sessionID, APITask.CallType.Initial,data);
	}

	private void showGoToScanComponentsDialog(final String destinationBinName)
	{
		HashMap<String, Object> data = new HashMap<String, Object>();
		data.put("title", getString(R.string.serials_required));
		data.put("msg", getString(R.string.serial_scanning_prompt));
		data.put("neg", getString(R.string.No));
		data.put("pos", getString(R.string.Yes));

		DialogManager.showMessage(this, data, new DialogClickListener()
		{

			@Override
			public void listenForPositiveClick(DialogInterface dialog)
			{
				// On Yes, opens the component serial scan dialog with the session ID, assembly
				// user and destination bin; the assemble request itself is left to that dialog.
				dialog.dismiss();

				Map<String, Object> data = new HashMap<String, Object>();
				data.put("kitAssemblyPrepSessionID", KitAssemblyPrepSessionActivity.this.response.getSessionID());
				data.put("assemblyUserID", KitAssemblyPrepSessionActivity.this.assemblyUserID);
				data.put("destinationBinName", destinationBinName);
				DialogManager.getInstance().show(KitAssemblyPrepSessionActivity.this, DialogManager.DIALOG_KIT_ASSEMBLY_SCAN_COMPONENT_SERIALS, data);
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

	private void showGoToSelectCompLotsDialog(final String destinationBinName)
	{
		HashMap<String, Object> data = new HashMap<String, Object>();
		data.put("title", getString(R.string.lot_numbers_required));
		data.put("msg", getString(R.string.lot_numbers_prompt));
		data.put("neg", getString(R.string.No));
		data.put("pos", getString(R.string.Yes));

		DialogManager.showMessage(this, data, new DialogClickListener()
		{

			@Override
			public void listenForPositiveClick(DialogInterface dialog)
			{
				// On Yes, opens the component lot selection dialog with the session ID, assembly
				// user and destination bin.
				dialog.dismiss();

				Map<String, Object> data = new HashMap<String, Object>();
				data.put("kitAssemblyPrepSessionID", KitAssemblyPrepSessionActivity.this.response.getSessionID());
				data.put("assemblyUserID", KitAssemblyPrepSessionActivity.this.assemblyUserID);
				data.put("destinationBinName", destinationBinName);
				DialogManager.getInstance().show(KitAssemblyPrepSessionActivity.this, DialogManager.DIALOG_KIT_ASSEMBLY_SELECT_COMPONENT_LOTS, data);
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

	private void promptPutAwayKit()
	{
		HashMap<String, Object> data = new HashMap<String, Object>();
		data.put("title", getString(R.string.put_away_kit));
		String tempBinName = CurrentUser.getInstance().getTempBinName();
		// The prompt text ends with the user's temp bin name, which is also the bin used when the
		// user answers No.
		data.put("msg", getString(R.string.put_away_kit_prompt) + tempBinName);
		data.put("pos", getString(R.string.Yes));
		data.put("neg", getString(R.string.No));

		DialogManager.showMessage(this, data, new DialogClickListener()
		{

			@Override
			public void listenForPositiveClick(DialogInterface dialog)
			{
				dialog.dismiss();
				Map<String, Object> data = new HashMap<>();
				int qtyToCreate;
				if(requiresComponentSerialScan)
				{
					qtyToCreate = 1;
				}
				else
				{
					qtyToCreate = KitAssemblyPrepSessionActivity.this.getQtyToCreate();
				}
				data.put("Qty", qtyToCreate);
				// Yes opens the put away dialog so the user can handle where the kit goes from
				// there.
				DialogManager.getInstance().show(KitAssemblyPrepSessionActivity.this, DialogManager.DIALOG_KIT_ASSEMBLY_PUT_AWAY);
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

				// No skips the put away dialog and assembles the kit straight into the temp bin.
				String tempBinName = CurrentUser.getInstance().getTempBinName();
				assembleKit(tempBinName);
			}

		});
	}

	public void assembleKit()
	{
		assembleKit("");
	}

	public void assembleKit(String destinationBinName)
	{
		Trace.logAction(this, "KitAssemblyPrepSessionActivity.assembleKit(String destinationBinName) java method called");
		// With bins enabled an empty bin name stops here with only a log entry, so the no-argument
		// assembleKit sends nothing for bin-enabled users.
		if(CurrentUser.getInstance().isWarehouseBinEnabled() && destinationBinName.isEmpty())
		{
			ConsoleLogger.errorConsole(getClass(), "Error when assembling kit. DestinationBinName.length() <= 0");
			Trace.logError(this, "Error when assembling kit. DestinationBinName.length() <= 0");
			return;
		}

		ConsoleLogger.infoConsole(getClass(), "this.response.isKitParentRequireSerialScan(): " + response.isKitParentRequireSerialScan());
		ConsoleLogger.infoConsole(getClass(), "this.response.isAnyComponentRequireSerialScan(): " + response.isAnyComponentRequireSerialScan());
		ConsoleLogger.infoConsole(getClass(), "this.requiresComponentSerialScan: " + requiresComponentSerialScan);

		Trace.logInfo(this
					 ,"this.response.isAnyComponentRequireSerialScan(): " + response.isAnyComponentRequireSerialScan()
					 + "\nAppSettings.isKitAssemblyRequireComponentSerialScaIfNecessary(): " + AppSettings.isKitAssemblyRequireComponentSerialScaIfNecessary()
					 + "\nrequiresComponentSerialScan: " + requiresComponentSerialScan
		);

		Context context = this;
		// Branch order: component serial scan first, then lot selection, then a direct assemble
		// call with previousContext, and finally a direct call with this activity.
		if(this.requiresComponentSerialScan)
		{
			int qtyOfKitsAssembled = response.getQtyOfKitsAssembled();
			int qtyOfKits = response.getQtyOfKits();
			ConsoleLogger.infoConsole(getClass(), "qtyOfKitsAssembled: " + qtyOfKitsAssembled);
			ConsoleLogger.infoConsole(getClass(), "qtyOfKits: " + qtyOfKits);
			// Example: with 5 of 5 kits already assembled the serial scan dialog is not opened and
			// only an error is logged.
			if(qtyOfKitsAssembled >= qtyOfKits)
			{
				Trace.logErrorAndErrorConsoleWithMethodName(this.getClass(), "You have already fully assembled all kits for this prep session. QtyOfKitsAssembled = " + qtyOfKitsAssembled + ", QtyOfKits =" + qtyOfKits, new Object() {});
				return;
			}
			showGoToScanComponentsDialog(destinationBinName);
			return;
		}
		else if(this.requiresComponentLotNumberSelection)
		{
			showGoToSelectCompLotsDialog(destinationBinName);
			return;
		}
		else if(this.previousContext != null)
		{
			context = this.previousContext;
			// This variant passes null and an empty serial array along with the previous context.
			WebServiceCaller.kitAssemblyPrepSessionAssemble(this,context,this.sessionID,destinationBinName,this.assemblyUserID,null, new String[] {});
		}
		else
		{
			WebServiceCaller.kitAssemblyPrepSessionAssemble(this,this.sessionID,destinationBinName,this.assemblyUserID);
		}
	}

	public void toggleAssembleReadyIcon(boolean ready)
	{
		// The flag and the badge are updated together so the menu icon always matches what
		// onOptionsItemSelected checks.
		this.areProductsReady = ready;
		setWrenchIconBadge();
	}

	public void resetProgress()
	{
		try
		{
			// Every row must be a KitProduct; an exception stops the loop and is logged, leaving
			// earlier rows already set to 0.
			for(int i = 0; i < list.size(); i++)
			{
				KitProduct product = (KitProduct) list.get(i);
				product.setQtyPrepared(0);
			}
			adapter.notifyDataSetChanged();
			// The progress bar is then recomputed from the picked quantities in the response
			// items.
			initProgressBar();
		} catch(Exception ex)
		{
			Trace.printStackTrace(this.getClass(), ex);
		}
	}

	/**
	 * Canceled, Void and Completed sessions only get a warning; otherwise the pick dialog opens
	 * for currentFocusedProduct rather than for the clicked position.
	 */
	@Override
	public void onListRowClicked(AdapterView<?> parent, View view, int position, long id)
	{
		// Check the session status first
		if(isSessionCanceled())
		{
			ToastMaker.warning(this, getString(R.string.session_canceled));
			return;
		}
		if(isSessionVoid())
		{
			ToastMaker.warning(this, getString(R.string.session_void));
			return;
		}
		if (isSessionCompleted())
		{
			ToastMaker.warning(this,getString(R.string.session_completed));
			return;
		}

		// go to the Dialog to assign it
		openPickDialog(new HashMap<String,Object>());
	}
	
	public void setList(KitAssemblyPrepSessionGetDetailsResponse response)
	{
		this.response = response;
		// The response's item list becomes the activity list itself, so edits through the adapter
		// change the response items.
		this.list = (List)this.response.getItems();
		
		this.sessionID = this.response.getSessionID();
		this.kitParentProductID = this.response.getKitParentProductID();
		// qtyToCreate becomes the session's total kit count, not the number still left to
		// assemble.
		this.qtyToCreate = this.response.getQtyOfKits();
		this.assemblyUserID = this.response.getStartedBy();
		// A StartedBy of zero or less is replaced by the current user, with an error logged and a
		// warning toast shown.
		if(this.assemblyUserID <= 0)
		{
			this.assemblyUserID = CurrentUser.getInstance().getUserID();
			Trace.logError(this, "Error @ KitAssemblyActivity_New.setList(response): this.assemblyUserID < 0, so we set it to CurrentUser.getInstance().getUserID(). This could cause issues, the AssemblyUserID should have been set on the response object inside of KitPrepare_GetKitDetails_ForUser!");
			ToastMaker.warning(this, getString(R.string.assembly_userID_error));
		}
		this.fbaShipmentID = this.response.getFbaShipmentID();
		this.workOrderID = this.response.getWorkOrderID();
		this.wfsShipmentID = this.response.getWfsShipmentID();
		this.awdShipmentID = this.response.getAwdShipmentID();

		ConsoleLogger.errorConsole(getClass(), "sessionID: " + sessionID);
		ConsoleLogger.errorConsole(getClass(), "kitParentProductID: " + kitParentProductID);
		ConsoleLogger.errorConsole(getClass(), "qtyToCreate: " + qtyToCreate);
		ConsoleLogger.errorConsole(getClass(), "assemblyUserID: " + assemblyUserID);
		ConsoleLogger.errorConsole(getClass(), "fbaShipmentID: " + fbaShipmentID);
		ConsoleLogger.errorConsole(getClass(), "workOrderID: " + workOrderID);

		// A new adapter is built on every call and, further down, registered with
		// KitAssemblyInstance so other code can reach it.
		this.adapter = new KitAssemblyActivityAdapter(KitAssemblyPrepSessionActivity.this, list);
		this.listView.setAdapter(adapter);
		ConsoleLogger.infoConsole(getClass(), "ADAPTER SET");

		this.setTitleText(kitParentProductID);
		this.setSubTitleText(getString(R.string.qtyToAssemble) + qtyToCreate);
		this.titleView.setText(getTitleText());

		String qtyAssembled = getString(R.string.qtyAssembled) + this.response.getQtyOfKitsAssembled();
		this.titleView2.setText(qtyAssembled);
		this.titleView3.setText(getSubTitleText());
		this.titleView3.setVisibility(View.VISIBLE);
		this.titleView3.setOnClickListener(new DoubleClickPreventClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// If the session has been canceled; advise the user; and return;
				if(isSessionCanceled())
				{
					ToastMaker.warning(KitAssemblyPrepSessionActivity.this, getString(R.string.session_canceled));
					return;
				}
				if(isSessionVoid())
				{
					ToastMaker.warning(KitAssemblyPrepSessionActivity.this, getString(R.string.session_void));
					return;
				}
				if (isSessionCompleted())
				{
					ToastMaker.warning(KitAssemblyPrepSessionActivity.this, getString(R.string.session_completed));
					return;
				}

				// isReady and super.onClick come from DoubleClickPreventClickListener; the
				// how-many dialog opens only when isReady returns true, and it gets the kit parent
				// ID, assembly user and qtyToCreate.
				if(this.isReady())
				{
					Map<String, Object> data = new HashMapBuilder<String, Object>()
						.add("KitParentProductId", KitAssemblyPrepSessionActivity.this.kitParentProductID)
						.add("AssemblyUserID", KitAssemblyPrepSessionActivity.this.assemblyUserID)
						.add("QtyToCreate", KitAssemblyPrepSessionActivity.this.qtyToCreate)
					.build();
					DialogManager.getInstance().show(KitAssemblyPrepSessionActivity.this, DialogManager.DIALOG_KIT_ASSEMBLY_HOW_MANY, data);
				}
				super.onClick(v);
			}
		});
		// Runs after the list and qtyToCreate are set, since it divides by qtyToCreate and reads
		// the response items.
		initProgressBar();
		KitAssemblyInstance.getInstance().setAdapter(adapter);

		// Component serial scanning is required only when a component needs it, the app setting
		// asks for it and the user validates serials globally.
		this.requiresComponentSerialScan = this.response.isAnyComponentRequireSerialScan() && AppSettings.isKitAssemblyRequireComponentSerialScaIfNecessary() && CurrentUser.getInstance().isValidateSerialGlobally();

		// Lot selection is required only when some component is expirable and the lot expiry
		// workflow is on for this user.
		this.requiresComponentLotNumberSelection = this.response.isAnyComponentExpirable() && isEnableLotExpiryWorkflowInSkustack;
		ConsoleLogger.infoConsole(this.getClass(), "this.requiresComponentLotNumberSelection: " + this.requiresComponentLotNumberSelection);
	}

	private ArrayList<Integer> getTotalKitsReadyToAssemble()
	{
		// figure out the max number of kits that can be constructed based upon
		// the quantity of the components one has available.
		ConsoleLogger.infoConsole(this.getClass(), "getTotalKitsReadyToAssemble(): qtyToCreate = " + StringUtils.valueOf(this.qtyToCreate));
		ArrayList<Integer> availableKitQty = new ArrayList<Integer>();
		if(this.qtyToCreate == 0)
		{
			Trace.logErrorAndErrorConsoleWithMethodName(this.getClass()
												, "Error inside getTotalKitsReadyToAssemble(). We could not make the correct calculations because this.qtyToCreate = 0"
												, new Object(){}
												);
			// Returning the empty list makes callers treat the kit count as 0 and leaves the
			// assemble icon disarmed.
			return availableKitQty;
		}
		try
		{
			KitAssemblyPrepSessionGetDetailsResponse response = this.response;
			List<KitAssemblyPrepItem> items = response.getItems();
			for(int i = 0; i < items.size(); i++)
			{
				// get the component item
				KitAssemblyPrepItem itemScanned = items.get(i);
				int qtyRequired = itemScanned.getQtyRequired();
				// Per-kit quantity is the required total divided by qtyToCreate in integer
				// arithmetic; for example qtyRequired 8 with qtyToCreate 4 gives 2 each, and
				// qtyPicked 5 then covers 5 / 2 = 2 kits.
				int qtyInKitEach = (int) (Math.floor(qtyRequired / this.qtyToCreate));
				int qtyPicked = itemScanned.getQtyPicked();
				// If a component's qtyRequired is below qtyToCreate, qtyInKitEach is 0 and this
				// division throws ArithmeticException; the catch logs it and the list keeps only
				// the counts added before that item.
				availableKitQty.add((int) (Math.floor(qtyPicked / qtyInKitEach)));
			}
			// Callers read element 0 as the kit count, so which component decides it follows from
			// QtySorter's ordering.
			Collections.sort(availableKitQty, new QtySorter());
		} catch(Exception ex)
		{
			Trace.printStackTrace(this.getClass(), ex);
		}
		return availableKitQty;
	}

	@Override
	public void highlightRow(Product product)
	{
		ConsoleLogger.infoConsole(this.getClass(), "highlightRow called for " + product.getSku());

		// The adapter keeps the product to highlight and applies it when rows are drawn.
		adapter.setProductToHighlight(product);
	}

	public void openPickDialog(Map<String, Object> data)
	{
		// currentFocusedProduct must be set before the pick dialog opens; without it the user sees
		// a generic error and nothing opens.
		if(this.currentFocusedProduct == null)
		{
			Trace.logErrorWithMethodName(this, "Error, this.currentFocusedProduct == null. Can't open dialog!", new Object() {});
			ToastMaker.genericErrorCheckLogFiles(this);
			return;
		}
		// open the pick dialog
		ConsoleLogger.infoConsole(getClass(), "KitAssemblyPrepSessionActivity > openPickDialog");
		try
		{
			// Only logs the selected lot for prep items; a failure here is printed and does not
			// stop the dialog.
			if(this.currentFocusedProduct instanceof KitAssemblyPrepItem)
			{
				KitAssemblyPrepItem plp = (KitAssemblyPrepItem) this.currentFocusedProduct;
				ConsoleLogger.infoConsole(getClass(), "SelectedLotNumber: " + plp.getSelectedLotNumber());
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}

		if(this.isEnableLotExpiryWorkflowInSkustack)
		{
			// The expirable flag is added only when the lot expiry workflow is on, so the pick
			// dialog can treat expirable components differently.
			data.put("KEY_IS_EXPIRABLE", this.currentFocusedProduct.isExpirable());
		}

		DialogManager.getInstance().show(this, DialogManager.DIALOG_PICK_PRODUCT, data);
	}

	public void openPickDialog()
	{
		Map<String,Object> data = new HashMap<String, Object>();
		openPickDialog(data);
	}

	@Override
	public void initSwipeMenuCreator()
	{
		// Rows offer only the MoreBins and ProductInfo swipe actions.
		SwipeMenuItemType[] validSwipeTypes =
			{
				SwipeMenuItemType.MoreBins,
				SwipeMenuItemType.ProductInfo
			};
		SwipeMenuCreatorHelper.initSwipeMenuCreatorByTypes(this,listView,true,validSwipeTypes);
	}

	public void updateTotalQtyAssembled(int qty)
	{
		// The new assembled count is written into the session inside the response so the header
		// and later checks read the same value.
		this.response.getSession().setQtyOfKitsAssembled(qty);

		String qtyAssembled = getString(R.string.qtyAssembled) + this.response.getQtyOfKitsAssembled();
		this.titleView2.setText(qtyAssembled);

		// Example: once 3 of 3 kits are assembled the icon is disarmed and the session is marked
		// Completed locally, which blocks further row taps and scans.
		if(this.response.getQtyOfKitsAssembled() >= this.response.getQtyOfKits())
		{
			toggleAssembleReadyIcon(false);

			// Update the session status locally as well since we know its been assembled fully anyways
			updateSessionStatusLocally(KitAssemblyPrepSessionStatus.Completed);
		}
	}

	public void updateSessionStatusLocally(KitAssemblyPrepSessionStatus status)
	{
		try
		{
			// Changes only the local response; any exception, such as a missing session, is
			// logged.
			this.response.getSession().setStatus(status);
		}
		catch(Exception ex)
		{
			Trace.printStackTrace(this.getClass(), ex);
		}
	}

	public void removeValidSerials(String[] validSerialNumbers)
	{
		// The scanned serials are copied into a list so matched entries can be removed while
		// iterating.
		List<String> serialNumbers = new ArrayList<>(Arrays.asList(validSerialNumbers));
		List<PurchaseItemReceiveSerial> validSerials = new ArrayList<>();
		for(PurchaseItemReceiveSerial item : this.response.getSerials())
		{
			for(Iterator<String> iterator = serialNumbers.iterator(); iterator.hasNext(); ) {
				String serial = iterator.next();
				// Matching ignores case and trims the scanned value; a matched scan is removed so
				// it can match only the first stored serial it meets.
				if (item.getSerialNumber().equalsIgnoreCase(serial.trim())) {
					validSerials.add(item);
					// Remove the current element from the iterator and the list.
					iterator.remove();
				}
			}
		}
		// The collected stored serials are then removed from the response in one call.
		this.response.removeSerials(validSerials);
	}

	@Override
	public void initProgressBar()
	{
		// calculate the total number of kits that could potentially be assembled
		ArrayList<Integer> totalKits = getTotalKitsReadyToAssemble();
		int total = 0;
		// Example: qtyToCreate 4 with components covering 2 kits gives a bar at 2 of 4 and a
		// disarmed assemble icon.
		if(!totalKits.isEmpty()) {
			total = totalKits.get(0);
		}
		int max = this.qtyToCreate;
		progressBar.setMax(max);
		setProgressBarProgress(total);

		int qtyOfKitsAssembled = this.response.getQtyOfKitsAssembled();
		int qtyOfKits = this.response.getQtyOfKits();
		// The icon is armed only when components cover every kit in the session and fewer kits are
		// assembled than the session holds.
		toggleAssembleReadyIcon(total == this.qtyToCreate && qtyOfKitsAssembled < qtyOfKits);
	}

	@Override
	public void onFabClicked(View v)
	{
	}

	@Override
	public Product getReplacementProduct()
	{
		return this.currentFocusedReplacementProduct;
	}

	@Override
	public void setReplacementProduct(Product product)
	{
		this.currentFocusedReplacementProduct = product;
	}

	// region Cancel Session Methods

	public void showTrashDialog()
	{
		// Confirmation for cancelling the session; Yes sends the cancel request to the server
		// through cancelSession.
		HashMap<String, Object> data = new HashMap<>();
		data.put("title", getString(R.string.cancel_prep_session));
		data.put("msg", getString(R.string.cancel_prep_session_prompt));
		data.put("pos", getString(R.string.set_cancel));
		data.put("neg", getString(R.string.close));

		DialogManager.showMessage(this, data, new DialogClickListener()
		{

			@Override
			public void listenForPositiveClick(DialogInterface dialog)
			{
				dialog.dismiss();
				cancelSession();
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

	// endregion

	// region Print Methods

	public void showPrintDialog()
	{
		// The two list choices are keyed "SKU" for kit product labels and "SERIAL" for kit parent
		// serials.
		DialogManager.showListSelectorDialog(this, getString(R.string.print_labels),
			new HashMapBuilder<String, String>()
				.add("SKU", getString(R.string.print_kit_product_labels))
				.add("SERIAL", KitAssemblyPrepSessionActivity.this.getString(R.string.print_kit_parent_serials))
				.build(),
			new DialogManager.ListSelectorDialog.ListSelectorInterface()
			{
				@Override
				public void selectedItem(String key, String value)
				{
					if(key == "SKU")
					{
						ConsoleLogger.infoConsole(this.getClass(), "printSKUKey: " + value);
						showPrintProductLabelsDialog();
					}
					else if(key == "SERIAL")
					{
						ConsoleLogger.infoConsole(this.getClass(), "printSerialsKEY: " + value);
						showPrintKitSerialDialog();
					}
				}

				@Override
				public void selectorCanceled()
				{
				}

			}
		);
	}

	private void showPrintKitSerialDialog()
	{
		DialogManager.getInstance().show(this, DialogManager.DIALOG_PRINT_KIT_PARENT_SERIALS);
	}

	public void fetchAllKitSerials()
	{
		// Asks the server for all kit serials of the current session.
		WebServiceCaller.kitAssemblyPrepSessionGetKitSerials(this, sessionID);
	}

	public void fetchKitSerialForComponent(String componentSerial)
	{
		// An empty component serial shows an error toast and is logged instead of calling the
		// server.
		if(componentSerial.isEmpty())
		{
			String msg = this.getString(R.string.forgot_kit_component_serial);
			ToastMaker.error(msg);
			Trace.logErrorAndErrorConsoleWithMethodName(this.getClass(), msg, new Object() {});
			return;
		}
		WebServiceCaller.kitAssemblyPrepSessionGetKitSerialForComponentSerial(this, componentSerial);
	}

	public void cancelSession()
	{
		WebServiceCaller.kitAssemblyPrepSessionCancel(this, getSessionID());
	}

	public boolean cancelSessionLocally()
	{
		try
		{
			// Marks the session Canceled in the local response so later status checks block
			// actions; the server request is sent separately by cancelSession.
			this.response.getSession().setStatus(KitAssemblyPrepSessionStatus.Canceled);
			return true; // Returns true only if it succeeded
		}
		catch(Exception ex)
		{
			Trace.printStackTrace(this.getClass(), ex);
		}
		return false; // If there is an exception, it will return false
	}

	private boolean isSessionCanceled()
	{
		KitAssemblyPrepSessionStatus status = getSessionStatus();
		if(status == KitAssemblyPrepSessionStatus.Canceled) { return true; }
		return false;
	}

	private boolean isSessionVoid()
	{
		KitAssemblyPrepSessionStatus status = getSessionStatus();
		if(status == KitAssemblyPrepSessionStatus.Void) { return true; }
		return false;
	}
	
	private boolean isSessionCompleted()
	{
		KitAssemblyPrepSessionStatus status = getSessionStatus();
		if(status == KitAssemblyPrepSessionStatus.Completed) {return true;}
		return false;
	}

	private KitAssemblyPrepSessionStatus getSessionStatus()
	{
		try
		{
			// Any exception, including a missing response or session, is logged and reported as
			// Void, which the status guards treat as a closed session.
			return this.response.getSession().getStatus();
		}
		catch(Exception ex)
		{
			Trace.printStackTrace(this.getClass(), ex);
		}
		return KitAssemblyPrepSessionStatus.Void;
	}

	// endregion

	// region Getters

	public String getKitParentProductID()
	{
		// An empty stored ID is reloaded from the response, so this getter needs a loaded response
		// in that case.
		if(this.kitParentProductID.isEmpty())
		{
			this.kitParentProductID = this.response.getKitParentProductID();
		}
		return this.kitParentProductID;
	}

	/**
	 * Holds the session starter set by setList, or the current user when that value was missing.
	 */
	public long getAssemblyUserID() { return this.assemblyUserID; }

	public int getQtyToCreate()
	{
		return this.qtyToCreate;
	}

	public long getFBAShipmentID()
	{
		// The shipment, work order and session getters reload from the response only when the
		// stored value is negative, and fall back to 0 without a response; setList normally fills
		// them first.
		if(this.fbaShipmentID < 0)
		{
			this.fbaShipmentID = this.response != null ? this.response.getFbaShipmentID() : 0;
		}
		return this.fbaShipmentID;
	}

	public int getWfsShipmentID()
	{
		if(this.wfsShipmentID < 0)
		{
			this.wfsShipmentID = this.response != null ? this.response.getWfsShipmentID() : 0;
		}
		return this.wfsShipmentID;
	}

	public int getAwdShipmentID()
	{
		if(this.awdShipmentID < 0)
		{
			this.awdShipmentID = this.response != null ? this.response.getAwdShipmentID() : 0;
		}
		return this.awdShipmentID;
	}

	public long getWorkOrderID()
	{
		if(this.workOrderID < 0)
		{
			this.workOrderID = this.response != null ? this.response.getWorkOrderID() : 0;
		}
		return this.workOrderID;
	}

	public long getSessionID()
	{
		if(this.sessionID < 0)
		{
			this.sessionID = this.response != null ? this.response.getSessionID() : 0;
		}
		return this.sessionID;
	}

	// endregion

	@Override
	public void onScanProductMatchNotFoundInList(String decodedUpcOrAsin)
	{
		// If the session has been canceled; advise the user; and return;
		if(isSessionCanceled())
		{
			ToastMaker.warning(this, getString(R.string.session_canceled));
			return;
		}
		if(isSessionVoid())
		{
			ToastMaker.warning(this, getString(R.string.session_void));
			return;
		}
		if (isSessionCompleted())
		{
			ToastMaker.warning(this,getString(R.string.session_completed));
			return;
		}

		// Status checks come before the not-found error, so scans on a closed session get the
		// status warning instead.
		ToastMaker.error(this, getString(R.string.productNotFound_ErrorMsg));
	}

	/**
	 * A matched scan on an open session focuses that product and opens the pick dialog for it.
	 */
	@Override
	public void onScanProductMatchFoundInList(Product product)
	{
		// If the session has been canceled; advise the user; and return;
		if(isSessionCanceled())
		{
			ToastMaker.warning(this, getString(R.string.session_canceled));
			return;
		}
		if(isSessionVoid())
		{
			ToastMaker.warning(this, getString(R.string.session_void));
			return;
		}
		if (isSessionCompleted())
		{
			ToastMaker.warning(this, getString(R.string.session_completed));
			return;
		}
		setCurrentFocusedProduct(product);
		openPickDialog();
	}

	public void onScanProductMatchFoundInList(Product product, ProductCasePack matchingCasePack, ProductITF14 matchingITF14)
	{
		ConsoleLogger.infoConsole(this.getClass(),"onScanProductMatchFoundInList(Product product, ProductCasePack\n"
				+ "            casePack, ProductITF14 productITF14): "+product.getSku());

		// This variant checks no session status; it passes the ITF14 quantity when present and
		// otherwise the case pack quantity under "ITF14Scan".
		setCurrentFocusedProduct(product);
		Map<String,Object> data = new HashMap<>();
		data.put("ITF14Scan",matchingITF14 != null ? matchingITF14.getQty() : matchingCasePack.getQty());
		openPickDialog(data);
	}

	public boolean isKitAssemblyFinished()
	{
		return isKitAssemblyFinished;
	}

	public void setKitAssemblyFinished(boolean isKitAssemblyFinished)
	{
		this.isKitAssemblyFinished = isKitAssemblyFinished;
	}

	public boolean isPrintingKitLabels()
	{
		return this.isPrintingKitLabels;
	}

	public KitAssemblyPrepSessionGetDetailsResponse getResponse()
	{
		return this.response;
	}

	public Product_ProgressTotalAdapter getPickListAdapter()
	{
		return this.adapter;
	}

	/**
	 * Extends the progress list adapter to add per-row icons for components that need serial scans
	 * or are expirable.
	 */
	public class KitAssemblyActivityAdapter extends Product_ProgressTotalAdapter
	{
		private final byte TAG_ICON_FLAG = 0;
		/** Index for the bin qty available messageString lookup tag icon */
		private final byte TAG_ICON_BIN_QTY_AVAILABLE = 1;
		/** Index for the isKit messageString lookup tag icon */
		private final byte TAG_ICON_IS_KIT = 2;
		private final byte TAG_ICON_RequiresFNSKULabel = 5;

		public KitAssemblyActivityAdapter(Context context, List<IProgressQtyProduct> objects)
		{
			super(context,objects);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
        {
            // The base adapter builds the row and its ViewHolder, which is read back from the row
            // tag.
            View row = super.getView(position, convertView, parent);
            Product_ProgressTotalAdapter.ViewHolder holder = (Product_ProgressTotalAdapter.ViewHolder) row.getTag(); // get holder from std layout
            IProgressQtyProduct item = this.getItem(position);
			KitAssemblyPrepItem kapi = null;
			// Items that are Products are cast to KitAssemblyPrepItem; other items leave the row
			// without extra icons.
			if(item instanceof Product) {
				kapi = (KitAssemblyPrepItem) item;
			}
            if(kapi == null)
			{
				ConsoleLogger.errorConsole(getClass(),"kapi == null");
				return row;
			}
			handleProductIcons(kapi, holder);
			return row;
        }

		private void handleProductIcons(KitAssemblyPrepItem kapi, final ViewHolder holder) {

			try
			{
				if (kapi.isRequireSerialScan())
				{
					ConsoleLogger.warningConsole(getClass(), "kapi.isRequireSerialScan() = TRUE. Sku = " + kapi.getSku());
					// The serial icon is found by the byte tag 3, so a recycled row never gets a
					// second copy.
					View serialIcon = holder.iconLayout.findViewWithTag((byte) 3);

					if (serialIcon == null)
					{
						ImageView icon = new ImageView(this.context);
						icon.setTag((byte) 3);

						LinearLayout.LayoutParams params4 = LayoutParamsUtils.getLinearLayoutParamsWrapAndWrap();
						// Icons are 30 dp on tablets and 20 dp elsewhere, with a 10 dp right
						// margin.
						int dp = ScreenManager.getInstance().isTablet() ? 30 : 20;
						params4.height = params4.width = ViewUtils.convertDpToPixelScaled(context, dp);
						params4.rightMargin = ViewUtils.convertDpToPixelScaled(context, 10);
						icon.setLayoutParams(params4);
						icon.setImageDrawable(Skustack.getTintedDrawableFromResourcesCompat(R.drawable.serial_number, getResources().getColor(R.color.colorAccent)));

						MultiTag iconTag = getIconMultiTag(getString(R.string.require_serial_scan), kapi);
						// The icon layout has a single tag, so when both icons apply the expiry
						// icon's tag set later replaces the serial one for the long-click text.
						holder.iconLayout.setTag(iconTag);
						holder.iconLayout.setOnLongClickListener(iconLongClickListener);
						holder.iconLayout.addView(icon);
					}
				}
				else
				{
					// Rows reused for a component without serial scanning drop a leftover serial
					// icon.
					View serialIcon = holder.iconLayout.findViewWithTag((byte) 3);
					if (serialIcon != null)
					{
						holder.iconLayout.removeView(serialIcon);
					}
					ConsoleLogger.warningConsole(getClass(), "kapi.isRequireSerialScan() = FALSE. Sku = " + kapi.getSku());
				}

			}
			catch(Exception ex)
			{
				Trace.printStackTrace(this.getClass(),ex,"Error add/removing serial icon from iconLayout");
			}


			try
			{
				// The expiry icon, tag 4, shows only for expirable components while the lot expiry
				// workflow is on, and is removed from reused rows otherwise.
				if (kapi.isExpirable() && isEnableLotExpiryWorkflowInSkustack)
				{
					ConsoleLogger.warningConsole(this.getClass(), "plp.isExpirable() = TRUE. Sku = " + kapi.getSku());
					View kitIcon = holder.iconLayout.findViewWithTag((byte) 4);
					if (kitIcon == null)
					{
						ImageView icon = new ImageView(this.context);
						icon.setTag((byte) 4);

						LinearLayout.LayoutParams params5 = LayoutParamsUtils.getLinearLayoutParamsWrapAndWrap();
						int dp = ScreenManager.getInstance().isTablet() ? 30 : 20;
						params5.height = params5.width = ViewUtils.convertDpToPixelScaled(context, dp);
						params5.rightMargin = ViewUtils.convertDpToPixelScaled(context, 10);
						icon.setLayoutParams(params5);
						icon.setImageDrawable(Skustack.getTintedDrawableFromResourcesCompat(R.drawable.action_lot_exp, getResources().getColor(R.color.colorAccent)));

						MultiTag iconTag = getIconMultiTag(getString(R.string.is_expirable), kapi);
						holder.iconLayout.setTag(iconTag);
						holder.iconLayout.setOnLongClickListener(iconLongClickListener);
						holder.iconLayout.addView(icon);
					}
				}
				else
				{
					View expIcon = holder.iconLayout.findViewWithTag((byte) 4);
					if (expIcon != null)
					{
						holder.iconLayout.removeView(expIcon);
					}
					ConsoleLogger.warningConsole(this.getClass(), "kapi.isExpirable() = FALSE. Sku = " + kapi.getSku());
				}

			}
			catch(Exception ex)
			{
				Trace.printStackTrace(this.getClass(),ex,"Error add/removing kit icon from iconLayout");
			}
		}
	}



}

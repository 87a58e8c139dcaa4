/*
 * Drives the pick-by-component screen of a kit assembly prep session. Each work-order response,
 * read from the activity's singleton holder in onCreate and after a refresh, is fed through
 * setList. setList stores it, builds the row adapter, fills the header views and calls
 * initProgressBar, which works out whether every item is picked and kits remain to assemble. That
 * flag drives the wrench badge and the Assemble menu action, which confirms and then requests the
 * work order. Scans either open the pick dialog for a row already in the list or search the work
 * order by the scanned value. The menu, progress bar and onCreate logging read response, so
 * setList must run before them.
 */
package com.mobile.skustack.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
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
import com.mobile.skustack.AppSettings;
import com.mobile.skustack.R;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.activities.singletons.KitAssemblyPrepSessionPickByComponentActivityInstance;
import com.mobile.skustack.adapters.Product_ProgressTotalAdapter;
import com.mobile.skustack.dialogs.DialogManager;
import com.mobile.skustack.dialogs.listeners.DialogClickListener;
import com.mobile.skustack.enums.KitAssemblyPrepSessionStatus;
import com.mobile.skustack.enums.SwipeMenuItemType;
import com.mobile.skustack.helpers.SwipeMenuCreatorHelper;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.interfaces.IProgressQtyProduct;
import com.mobile.skustack.interfaces.IReplaceProductsActivity;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.barcode2d.ProductCasePack;
import com.mobile.skustack.models.kit.KitAssemblyPrepBulkItem;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.models.products.ProductITF14;
import com.mobile.skustack.models.responses.kit.KitAssemblyGetWorkOrderPickByComponentResponse;
import com.mobile.skustack.models.workorder.WorkOrderFilters;
import com.mobile.skustack.tags.MultiTag;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.BadgeDrawableUtils;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.LayoutParamsUtils;
import com.mobile.skustack.utils.ScreenManager;
import com.mobile.skustack.utils.ViewUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KitAssemblyPrepSessionPickByComponentActivity
		extends IProgressQtyListActivity
		implements IReplaceProductsActivity
{
	
	/**
	 * Last work-order response given to setList; the quantities, IDs and session status all read
	 * from it.
	 */
	private KitAssemblyGetWorkOrderPickByComponentResponse response;
	private boolean isEnableLotExpiryWorkflowInSkustack;
	private boolean requiresComponentSerialScan;
	/**
	 * Starts as the current user's ID; setList replaces it with the session's starter, falling
	 * back to the current user when that is not positive.
	 */
	private long assemblyUserID;
	/**
	 * Set only by toggleAssembleReadyIcon; gates the Assemble action in onOptionsItemSelected and
	 * picks the wrench badge text.
	 */
	private boolean areProductsReady;
	private long fbaShipmentID;
	private long workOrderID;
	/**
	 * Defaults to 1 until setList or onCreateOptionsMenu copy the response's item quantity; it is
	 * the progress bar maximum.
	 */
	private int qtyToPick;
	
	
	public KitAssemblyPrepSessionPickByComponentActivity() {
		super();
		this.assemblyUserID = CurrentUser.getInstance().getUserID();
		this.qtyToPick = 1;
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		KitAssemblyPrepSessionPickByComponentActivityInstance.clear();
	}
	
	/**
	 * Keeps the assemble icon's LayerDrawable so setWrenchIconBadge can draw on it, hides print
	 * and trash, then recomputes readiness. Example: 12 of 12 items picked with 0 of 3 kits
	 * assembled shows the badge; with 3 of 3 kits assembled it does not.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		this.getMenuInflater().inflate(R.menu.kit_assembly_menu, menu);
		try {
			this.wrenchIconDrawable = (LayerDrawable) menu
					.findItem(R.id.kitActivityAssembleKit)
					.getIcon();
		}
		catch(Exception e) {
			Trace.printStackTrace(getClass(), e, "Error setting badge on filterIcon");
		}
		menu.findItem(R.id.printIcon).setVisible(false);
		menu.findItem(R.id.kitActivityTrashIcon).setVisible(false);
		this.qtyToPick = response.getQtyOfItems();
		final int qtyOfItemsPicked = response.getQtyOfItemsPicked();
		final int qtyOfKitsAssembled = response.getQtyOfKitsAssembled();
		final int qtyOfKits = response.getQtyOfKits();
		this.toggleAssembleReadyIcon(
				qtyOfItemsPicked == this.qtyToPick
						&& qtyOfKitsAssembled < qtyOfKits
		);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// A status of Void, which getSessionStatus returns when the status cannot be read, is not
		// Open, so it also gets the session-completed warning.
		if(item.getItemId() == R.id.kitActivityAssembleKit) {
			if(getSessionStatus() != KitAssemblyPrepSessionStatus.Open) {
				ToastMaker.warning(this, getString(R.string.session_completed));
			}
			else if(this.areProductsReady) {
				this.showAssembleKitDialog();
			}
			else {
				ToastMaker.error(this, getString(R.string.finish_picking_b4_assembling));
			}
			return true;
		}
		else if(item.getItemId() == R.id.filterIcon) {
			DialogManager.getInstance().show(this, DialogManager.DIALOG_WO_PICKLIST_FILTERS);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	
	protected LayerDrawable filterIconDrawable;
	protected LayerDrawable wrenchIconDrawable;
	/**
	 * Shows "!" when work-order filters are on and "0" otherwise; a failure to draw the badge is
	 * only logged.
	 */
	protected void setFiltersIconBadge() {
		try {
			if(WorkOrderFilters.isFiltersEnabled()) {
				BadgeDrawableUtils.setBadgeCount(this, this.filterIconDrawable, "!");
			}
			else {
				BadgeDrawableUtils.setBadgeCount(this, this.filterIconDrawable, String.valueOf("0"));
			}
		}
		catch(Exception e) {
			Trace.printStackTrace(getClass(), e, "Error setting badge on filterIcon");
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isEnableLotExpiryWorkflowInSkustack =
				CurrentUser.getInstance()
						.isEnableLotExpiryWorkflowInSkustack();
		ConsoleLogger.infoConsole(
				getClass(),
				"KitAssemblyPrepSessionPickByComponentActivity > " +
				"isEnableLotExpiryWorkflowInSkustack: " +
				isEnableLotExpiryWorkflowInSkustack
		);
		// The response is handed over through the singleton holder rather than the intent; when
		// the holder is empty, setList is skipped and response stays unset.
		if(!KitAssemblyPrepSessionPickByComponentActivityInstance.isNull()) {
			this.setList(KitAssemblyPrepSessionPickByComponentActivityInstance.getInstance()
					.getResponse());
		}
		// Reads response directly, so it depends on setList having run just above.
		ConsoleLogger.infoConsole(
				getClass(),
				"this.response.isAnyComponentRequireSerialScan(): " +
				this.response.isAnyComponentRequireSerialScan()
		);
		ConsoleLogger.infoConsole(
				getClass(),
				"this.requiresComponentSerialScan: " +
				this.requiresComponentSerialScan
		);
	}
	
	/**
	 * Mirrors areProductsReady on the wrench icon: "!" when assembly may start and "0" otherwise.
	 */
	protected void setWrenchIconBadge() {
		try {
			if(this.areProductsReady) {
				BadgeDrawableUtils.setBadgeCount(this, this.wrenchIconDrawable, "!");
			}
			else {
				BadgeDrawableUtils.setBadgeCount(this, this.wrenchIconDrawable, String.valueOf("0"));
			}
		}
		catch(Exception e) {
			Trace.printStackTrace(getClass(), e, "Error setting badge on filterIcon");
		}
	}
	
	/**
	 * The collapsed app bar shows the work order ID and quantity to pick that setList stored as
	 * title texts; expanding clears them because the header views already show them.
	 */
	@Override
	public void onAppBarLayoutCollapsed() {
		this.setTitle(getTitleText());
		this.setSubtitle(getSubTitleText());
	}
	
	@Override
	public void onAppBarLayoutExpanded() {
		this.setTitle("");
		this.setSubtitle("");
	}
	
	/**
	 * Infinite scrolling is off, so the empty getNewPage below is never needed for paging; refresh
	 * reloads the whole work order instead.
	 */
	@Override
	protected boolean getIsInfiniteScrollingSavedPrefValue() {
		return false;
	}
	
	@Override
	public void onRefreshStart() {
		try {
			// Waits 200 ms, then re-requests the pick list for the current page and the response's
			// work order as a Refresh call; the result comes back through the singleton and
			// onRefreshFinished.
			new Handler().postDelayed(() -> WebServiceCaller.kitAssemblyGetWorkOrderPickByComponent(
					this,
					getCurrentPage(),
					this.response.getWorkOrderID(),
					APITask.CallType.Refresh
			), 200);
		}
		catch(Exception e) {
			Trace.printStackTrace(getClass(), e);
		}
	}
	
	@Override
	public void getNewPage(int page, APITask.CallType callType) {}
	
	@Override
	public void onRefreshFinished() {
		try {
			// Rebuilds the list from whatever response the holder now has, then stops the spinner
			// after 200 ms.
			if(!KitAssemblyPrepSessionPickByComponentActivityInstance.isNull()) {
				this.setList(KitAssemblyPrepSessionPickByComponentActivityInstance.getInstance()
						.getResponse());
			}
			new Handler().postDelayed(() -> swipeRefreshLayout.setRefreshing(false), 200);
		}
		catch(Exception e) {
			Trace.printStackTrace(getClass(), e);
		}
	}
	
	/**
	 * Asks for confirmation; on Yes it requests page 1 of the work order as an Initial call. The
	 * map tags this class as the caller. The request uses the workOrderID stored by setList.
	 */
	private void showAssembleKitDialog() {
		final HashMap<String, Object> params = new HashMap<>();
		params.put("title", getString(R.string.assemble_kit));
		params.put("msg", getString(R.string.assemble_kit_prompt));
		params.put("neg", getString(R.string.No));
		params.put("pos", getString(R.string.Yes));
		DialogManager.showMessage(this, params, new DialogClickListener()
		{
			@Override
			public void listenForPositiveClick(final DialogInterface dialog) {
				dialog.dismiss();
				final Map<String, Object> map = new HashMap<>();
				map.put("FromClass", KitAssemblyPrepSessionPickByComponentActivity.class);
				WebServiceCaller.kitAssemblyGetWorkOrder(
						KitAssemblyPrepSessionPickByComponentActivity.this,
						1,
						workOrderID,
						map,
						APITask.CallType.Initial
				);
			}
			
			@Override
			public void listenForNeutralClick(final DialogInterface dialog) {
				dialog.dismiss();
			}
			
			@Override
			public void listenForNegativeClick(final DialogInterface dialog) {
				dialog.dismiss();
			}
		});
	}
	
	/**
	 * Stores the readiness flag and refreshes the badge in one step so the two never disagree.
	 */
	public void toggleAssembleReadyIcon(boolean show) {
		this.areProductsReady = show;
		this.setWrenchIconBadge();
	}
	
	/**
	 * Zeroes the picked quantity on every row, which must all be KitAssemblyPrepBulkItem or the
	 * loop throws and the rest is skipped. It then redraws the rows and the bar; the bar itself
	 * reads the response's picked total, not these row values.
	 */
	public void resetProgress() {
		try {
			final int listSize = list.size();
			for(int i = 0; i < listSize; i++) {
				((KitAssemblyPrepBulkItem) list.get(i)).setQtyPicked(0);
			}
			adapter.notifyDataSetChanged();
			initProgressBar();
		}
		catch(Exception e) {
			Trace.printStackTrace(getClass(), e);
		}
	}
	
	/**
	 * Row adapter that adds a serial-number icon and an expirable icon to the base progress row
	 * for items that need them.
	 */
	public class KitAssemblyPrepSessionPickByComponentActivityAdapter
			extends Product_ProgressTotalAdapter
	{
		public KitAssemblyPrepSessionPickByComponentActivityAdapter(
				final Context context,
				List<IProgressQtyProduct> products
		) {
			super(context, products);
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Views are recycled, so each call must add or remove both icons to match the current
			// item, not just add them.
			final View v = super.getView(position, convertView, parent);
			Product_ProgressTotalAdapter.ViewHolder mViewHolder = (ViewHolder) v.getTag();
			final IProgressQtyProduct item = getItem(position);
			// Any Product item is cast to KitAssemblyPrepBulkItem; other items get the base row
			// with no icons.
			KitAssemblyPrepBulkItem kapi = (item instanceof Product)
					? (KitAssemblyPrepBulkItem) item
					: null;
			if(kapi == null) {
				ConsoleLogger.errorConsole(getClass(), "kapi == null");
				return v;
			}
			this.handleProductIcons(kapi, mViewHolder);
			return v;
		}
		
		/**
		 * The icons are tagged with these boxed byte values and found again with findViewWithTag,
		 * which compares tags with equals, so a recycled row keeps at most one of each.
		 */
		private static final byte TAG_ICON_SERIAL_NUMBER = 3;
		private static final byte TAG_ICON_IS_EXPIRABLE = 4;
		
		private void handleProductIcons(KitAssemblyPrepBulkItem kapi, ViewHolder mViewHolder) {
			try {
				if(kapi.isRequireSerialScan()) {
					ConsoleLogger.warningConsole(
							getClass(),
							"kapi.isRequireSerialScan() = TRUE. Sku = " + kapi.getSku()
					);
					// The icon is added only when absent, so rebinding the same row does not stack
					// duplicates.
					View v = mViewHolder.iconLayout.findViewWithTag(TAG_ICON_SERIAL_NUMBER);
					if(v == null) {
						ImageView iv = new ImageView(context);
						iv.setTag(TAG_ICON_SERIAL_NUMBER);
						final LinearLayout.LayoutParams lp =
								LayoutParamsUtils.getLinearLayoutParamsWrapAndWrap();
						// Icons are 30 dp square on tablets and 20 dp on phones, with a 10 dp
						// right margin, all scaled to pixels.
						final int iconSizeDp = ScreenManager.getInstance().isTablet() ? 30 : 20;
						lp.height = lp.width = ViewUtils.convertDpToPixelScaled(context, iconSizeDp);
						lp.rightMargin = ViewUtils.convertDpToPixelScaled(context, 10.0f);
						iv.setLayoutParams(lp);
						iv.setImageDrawable(
								Skustack.getTintedDrawableFromResourcesCompat(
										R.drawable.serial_number,
										KitAssemblyPrepSessionPickByComponentActivity.this.getResources()
												.getColor(R.color.colorAccent)
								)
						);
						final MultiTag multiTag = getIconMultiTag(
								KitAssemblyPrepSessionPickByComponentActivity.this
										.getString(R.string.require_serial_scan),
								kapi
						);
						// The long-click tag is set on the whole icon layout; when both icons
						// apply, the expirable tag set later replaces this one.
						mViewHolder.iconLayout.setTag(multiTag);
						mViewHolder.iconLayout.setOnLongClickListener(iconLongClickListener);
						mViewHolder.iconLayout.addView(iv);
					}
				}
				else { // Remove icon
					// The item no longer needs a serial scan, so any icon left from a recycled row
					// is removed.
					View v = mViewHolder.iconLayout.findViewWithTag(TAG_ICON_SERIAL_NUMBER);
					if(v != null) {
						mViewHolder.iconLayout.removeView(v);
					}
					ConsoleLogger.warningConsole(
							getClass(),
							"kapi.isRequireSerialScan() = FALSE. Sku = " + kapi.getSku()
					);
				}
			}
			catch(Exception e) {
				Trace.printStackTrace(getClass(), e, "Error add/removing serial icon from " +
						"iconLayout");
			}
			try {
				// The expirable icon needs both the item flag and the user's lot/expiry workflow
				// setting; if either is off, it is removed.
				if(kapi.isExpirable() && isEnableLotExpiryWorkflowInSkustack) {
					ConsoleLogger.warningConsole(
							getClass(),
							"plp.isExpirable() = TRUE. Sku = " + kapi.getSku()
					);
					View v = mViewHolder.iconLayout.findViewWithTag(TAG_ICON_IS_EXPIRABLE);
					if(v == null) {
						ImageView iv = new ImageView(context);
						iv.setTag(TAG_ICON_IS_EXPIRABLE);
						final LinearLayout.LayoutParams lp =
								LayoutParamsUtils.getLinearLayoutParamsWrapAndWrap();
						final int iconSizeDp = ScreenManager.getInstance().isTablet() ? 30 : 20;
						lp.height = lp.width = ViewUtils.convertDpToPixelScaled(context, iconSizeDp);
						lp.rightMargin = ViewUtils.convertDpToPixelScaled(context, 10.0f);
						iv.setLayoutParams(lp);
						iv.setImageDrawable(
								Skustack.getTintedDrawableFromResourcesCompat(
										R.drawable.ic_timer_sand,
										KitAssemblyPrepSessionPickByComponentActivity.this.getResources()
												.getColor(R.color.colorAccent)
								)
						);
						final MultiTag multiTag = getIconMultiTag(
								KitAssemblyPrepSessionPickByComponentActivity.this
										.getString(R.string.is_expirable),
								kapi
						);
						mViewHolder.iconLayout.setTag(multiTag);
						mViewHolder.iconLayout.setOnLongClickListener(iconLongClickListener);
						mViewHolder.iconLayout.addView(iv);
					}
				}
				else {
					View v = mViewHolder.iconLayout.findViewWithTag(TAG_ICON_IS_EXPIRABLE);
					if(v != null) {
						mViewHolder.iconLayout.removeView(v);
					}
					ConsoleLogger.warningConsole(
							getClass(),
							"kapi.isExpirable() = FALSE. Sku = " + kapi.getSku()
					);
				}
			}
			catch(Exception e) {
				Trace.printStackTrace(getClass(), e, "Error add/removing kit icon from " +
						"iconLayout");
			}
		}
	}
	
	@Override
	public void onFabClicked(View view) {}
	
	/**
	 * Blocked when the session is Completed; otherwise the pick dialog opens for
	 * currentFocusedProduct, not for the tapped position, so the focused product must already be
	 * set.
	 */
	@Override
	public void onListRowClicked(
			final AdapterView<?> parent,
			final View view,
			final int position,
			final long id
	) {
		if(this.isSessionCompleted()) {
			ToastMaker.warning(
					KitAssemblyPrepSessionPickByComponentActivity.this,
					getString(R.string.session_completed)
			);
			return;
		}
		final Map<String, Object> map = new HashMap<>();
		this.openPickDialog(map);
	}
	
	/**
	 * Central entry for new data. The raw item list is cast to the list type the base activity
	 * expects, so the items must implement IProgressQtyProduct.
	 */
	@SuppressWarnings("unchecked")
	public void setList(KitAssemblyGetWorkOrderPickByComponentResponse response) {
		this.response = response;
		this.list = (List<IProgressQtyProduct>) (List) this.response.getItems();
		final String kitParentProductIDs = this.response.getKitParentProductIDs();
		this.qtyToPick = this.response.getQtyOfItems();
		
		this.assemblyUserID = this.response.getStartedBy();
		// A started-by ID of 0 or less, e.g. 0, means the response lacked the assembler, so the
		// current user's ID is used and a warning toast is shown.
		final boolean b = assemblyUserID <= 0;
		if(b) {
			this.assemblyUserID = CurrentUser.getInstance().getUserID();
			Trace.logError(
					this,
					"Error @ KitAssemblyActivity_New.setList(response): this.assemblyUserID < " +
					"0, so we set it to CurrentUser.getInstance().getUserID(). This could cause " +
					"issues, the AssemblyUserID should have been set on the response object " +
					"inside of KitPrepare_GetKitDetails_ForUser!"
			);
			ToastMaker.warning(this, getString(R.string.assembly_userID_error));
		}
		
		this.fbaShipmentID = this.response.getFbaShipmentID();
		this.workOrderID = this.response.getWorkOrderID();
		
		ConsoleLogger.errorConsole(getClass(), "kitParentProductIDs: " + kitParentProductIDs);
		ConsoleLogger.errorConsole(getClass(), "qtyToPick: " + this.qtyToPick);
		ConsoleLogger.errorConsole(getClass(), "assemblyUserID: " + this.assemblyUserID);
		ConsoleLogger.errorConsole(getClass(), "fbaShipmentID: " + this.fbaShipmentID);
		ConsoleLogger.errorConsole(getClass(), "workOrderID: " + this.workOrderID);
		
		// A new adapter is built on every call, so a refresh replaces row state rather than
		// merging it.
		this.adapter = new KitAssemblyPrepSessionPickByComponentActivityAdapter(
				this,
				this.list
		);
		listView.setAdapter(adapter);
		ConsoleLogger.infoConsole(getClass(), "ADAPTER SET");
		
		this.setTitleText(String.valueOf(this.workOrderID));
		this.setSubTitleText(getString(R.string.qty_to_pick) + this.qtyToPick);
		this.titleView.setText(this.getTitleText());
		final String sessionTitle = response.getSession().getTitle();
		// The session title goes on its own line only when non-empty; a null title would throw
		// here.
		if(!sessionTitle.isEmpty()) {
			this.titleView.append(
					"\n" +
					getString(R.string.title2) +
					sessionTitle
			);
		}
		final String qtyPickedText =
				getString(R.string.qtyPicked) +
				this.response.getQtyOfItemsPicked();
		this.titleView2.setText(qtyPickedText);
		this.titleView3.setText(this.getSubTitleText());
		this.titleView3.setVisibility(View.VISIBLE);
		try {
			// The fourth header line becomes a tappable "notes" label that shows the session note
			// in a dialog with one button.
			this.titleView4.setText(getString(R.string.notes));
			this.titleView4.setTextColor(getResources().getColor(R.color.colorAccentLight));
			ViewUtils.setTextStyle(this.titleView4, Typeface.ITALIC);
			this.titleView4.setVisibility(View.VISIBLE);
			this.titleView4.setOnClickListener(v -> {
				final HashMap<String, Object> params = new HashMap<>();
				params.put("title", getString(R.string.notes));
				params.put("msg", response.getSession().getNote());
				params.put("pos", getString(R.string.Done));
				DialogManager.showMessage(
						KitAssemblyPrepSessionPickByComponentActivity.this,
						params,
						new DialogClickListener()
						{
							@Override
							public void listenForPositiveClick(DialogInterface dialog) {
								dialog.dismiss();
							}
							
							@Override
							public void listenForNeutralClick(DialogInterface dialog) {
								dialog.dismiss();
							}
							
							@Override
							public void listenForNegativeClick(DialogInterface dialog) {
								dialog.dismiss();
							}
						}
				);
			});
		}
		catch(Exception e) {
			Trace.printStackTrace(getClass(), e);
		}
		this.initProgressBar();
		
		// Hands the adapter to the singleton holder so code outside this activity can reach the
		// current rows.
		KitAssemblyPrepSessionPickByComponentActivityInstance.getInstance().setAdapter(adapter);
		
		// Serial scanning is required only when some component needs it and the app setting allows
		// it.
		this.requiresComponentSerialScan = this.response.isAnyComponentRequireSerialScan() &&
				AppSettings.isKitAssemblyRequireComponentSerialScaIfNecessary();
		// Only logged; nothing else here reads this value.
		final boolean requiresComponentLotNumberSelection =
				this.response.isAnyComponentExpirable() &&
				this.isEnableLotExpiryWorkflowInSkustack;
		ConsoleLogger.infoConsole(
				getClass(),
				"this.requiresComponentLotNumberSelection: " +
				requiresComponentLotNumberSelection
		);
	}
	
	@Override
	public void highlightRow(Product product) {
		ConsoleLogger.infoConsole(getClass(), "highlightRow called for " + product.getSku());
		this.adapter.setProductToHighlight(product);
	}
	
	/**
	 * Needs a focused product; without one it logs and shows a generic error instead of opening
	 * the dialog. The params map is filled further by callers and here, then passed to the pick
	 * dialog.
	 */
	public void openPickDialog(Map<String, Object> params) {
		if(this.currentFocusedProduct == null) {
			Trace.logErrorWithMethodName(
					this,
					"Error, this.currentFocusedProduct == null. Can't open dialog!",
					new Object()
					{
					}
			);
			ToastMaker.genericErrorCheckLogFiles(this);
			return;
		}
		ConsoleLogger.infoConsole(
				getClass(),
				"KitAssemblyPrepSessionActivity > openPickDialog"
		);
		try {
			// Only logs the lot number; a non-bulk item makes kapi null, and the resulting
			// exception is swallowed so the dialog still opens.
			KitAssemblyPrepBulkItem kapi = this.currentFocusedProduct instanceof
					KitAssemblyPrepBulkItem
					? (KitAssemblyPrepBulkItem) this.currentFocusedProduct
					: null;
			ConsoleLogger.infoConsole(
					getClass(),
					"SelectedLotNumber: " + kapi.getSelectedLotNumber()
			);
		}
		catch(Exception e) {}
		// The dialog learns whether the product is expirable only when the lot/expiry workflow is
		// enabled; otherwise the key is absent.
		if(isEnableLotExpiryWorkflowInSkustack) {
			params.put(
					"KEY_IS_EXPIRABLE",
					this.currentFocusedProduct.isExpirable()
			);
		}
		DialogManager.getInstance().show(this, DialogManager.DIALOG_PICK_PRODUCT, params);
	}
	
	/**
	 * Passes a fresh mutable map so openPickDialog can add its own keys.
	 */
	public void openPickDialog() {
		this.openPickDialog(new HashMap<>());
	}
	
	@Override
	public void initSwipeMenuCreator() {
		final SwipeMenuItemType[] types = {
				SwipeMenuItemType.MoreBins,
				SwipeMenuItemType.ProductInfo,
		};
		SwipeMenuCreatorHelper.initSwipeMenuCreatorByTypes(this, listView, true, types);
	}
	
	/**
	 * Progress is the response's picked total against qtyToPick. Example: 7 of 10 gives 7/10 and
	 * no assemble badge; 10 of 10 with 1 of 2 kits assembled turns readiness on.
	 */
	@Override
	public void initProgressBar() {
		final int qtyOfItemsPicked = response.getQtyOfItemsPicked();
		progressBar.setMax(this.qtyToPick);
		this.setProgressBarProgress(qtyOfItemsPicked);
		final int qtyOfKitsAssembled = response.getQtyOfKitsAssembled();
		final int qtyOfKits = response.getQtyOfKits();
		this.toggleAssembleReadyIcon(
				qtyOfItemsPicked == this.qtyToPick
						&& qtyOfKitsAssembled < qtyOfKits
		);
	}
	
	public void onScanProductMatchFoundInList(
			final Product product,
			final ProductCasePack productCasePack,
			final ProductITF14 productITF14
	) {
		ConsoleLogger.infoConsole(
				getClass(),
				"onScanProductMatchFoundInList(Product product, ProductCasePack\n" +
				"            casePack, ProductITF14 productITF14): " + product.getSku()
		);
		this.setCurrentFocusedProduct(product);
		final Map<String, Object> map = new HashMap<>();
		// The ITF-14 quantity wins when present, otherwise the case-pack quantity is used, so one
		// of the two must be non-null. Either way the value goes under the "ITF14Scan" key.
		final int qty = (productITF14 != null)
				? productITF14.getQty()
				: productCasePack.getQty();
		map.put("ITF14Scan", qty);
		this.openPickDialog(map);
	}
	
	@Override
	public Product getReplacementProduct() {
		return this.currentFocusedReplacementProduct;
	}
	
	@Override
	public void setReplacementProduct(Product product) {
		this.currentFocusedReplacementProduct = product;
	}
	
	/**
	 * An empty serial shows an error toast and is logged without a server call; a non-empty one
	 * asks the server for the kit serial that holds this component serial.
	 */
	public void fetchKitSerialForComponent(final String componentSerial) {
		if(componentSerial.length() == 0) {
			final String msg = getString(R.string.forgot_kit_component_serial);
			ToastMaker.error(msg);
			Trace.logErrorAndErrorConsoleWithMethodName(getClass(), msg, new Object()
			{
			});
			return;
		}
		WebServiceCaller.kitAssemblyPrepSessionGetKitSerialForComponentSerial(
				this,
				componentSerial
		);
	}
	
	@Override
	public void onScanProductMatchNotFoundInList(String sku) {
		if(this.isSessionCompleted()) {
			ToastMaker.warning(
					KitAssemblyPrepSessionPickByComponentActivity.this,
					getString(R.string.session_completed)
			);
			return;
		}
		
		// Search the work order for the scanned value
		final Map<String, Object> map = new HashMap<>();
		// The scanned value is not a loaded row, so page 1 of the work order is searched for it as
		// a Search call.
		WebServiceCaller.kitAssemblyGetWorkOrderPickByComponent(
				this,
				1,
				getWorkOrderID(),
				sku,
				map,
				APITask.CallType.Search
		);
	}
	
	@Override
	public void onScanProductMatchFoundInList(Product product) {
		if(this.isSessionCompleted()) {
			ToastMaker.warning(
					KitAssemblyPrepSessionPickByComponentActivity.this,
					getString(R.string.session_completed)
			);
			return;
		}
		this.setCurrentFocusedProduct(product);
		this.openPickDialog();
	}
	
	/**
	 * Only Completed counts here, so a Void status from a failed lookup still allows scanning and
	 * row clicks.
	 */
	private boolean isSessionCompleted() {
		return getSessionStatus() == KitAssemblyPrepSessionStatus.Completed;
	}
	
	/**
	 * Any failure reading the status, such as a missing response or session, yields Void instead
	 * of throwing.
	 */
	private KitAssemblyPrepSessionStatus getSessionStatus() {
		try {
			return this.response.getSession()
					.getStatus();
		}
		catch(Exception e) {
			Trace.printStackTrace(getClass(), e);
			return KitAssemblyPrepSessionStatus.Void;
		}
	}
	
	public long getAssemblyUserID() {
		return this.assemblyUserID;
	}
	
	public int getQtyToPick() {
		return this.qtyToPick;
	}
	
	/**
	 * A negative stored ID is re-read from the response, or becomes 0 when there is no response;
	 * the result is kept for later calls.
	 */
	public long getFBAShipmentID() {
		final boolean b = this.fbaShipmentID < 0;
		if(b) {
			this.fbaShipmentID = (this.response != null)
					? response.getFbaShipmentID()
					: 0;
		}
		return this.fbaShipmentID;
	}
	
	/**
	 * Same rule as getFBAShipmentID: a negative ID is re-read from the response, or 0 without one,
	 * and cached.
	 */
	public long getWorkOrderID() {
		final boolean b = this.workOrderID < 0;
		if(b) {
			this.workOrderID = (this.response != null)
					? response.getWorkOrderID()
					: 0;
		}
		return this.workOrderID;
	}
	
	public KitAssemblyGetWorkOrderPickByComponentResponse getResponse() {
		return this.response;
	}
}

/*
 * Shows the components of one kit, named by the "ProductID" intent extra, and works out its header
 * figures: main product ID, inventory dependency, component count, total unit count and, for
 * dependency code 0, how many kits the available stock allows. onCreate and onRefreshFinished both
 * pass the response held by ProductBundleActivityInstance to setList. setList rebuilds the list,
 * the adapter and every derived figure from that response. Adding, editing and removing components
 * open DialogManager dialogs. The public methods addItemsToList, editKitQty and
 * removeItemsFromList change the shared list in place and recompute the counts. An editable flag
 * decides whether rows offer quantity editing and removal and whether the add button shows.
 */
package com.mobile.skustack.activities;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mobile.skustack.APITask;
import com.mobile.skustack.ActivityLauncher;
import com.mobile.skustack.R;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.activities.singletons.ProductBundleActivityInstance;
import com.mobile.skustack.adapters.dropdowns.SpinnerCustomAdapterNew;
import com.mobile.skustack.dialogs.DialogManager;
import com.mobile.skustack.dialogs.listeners.DialogClickListener;
import com.mobile.skustack.enums.SwipeMenuItemType;
import com.mobile.skustack.helpers.SwipeMenuCreatorHelper;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.helpers.WebServiceHelper;
import com.mobile.skustack.helpers.images.ProductImageDisplayHelper;
import com.mobile.skustack.interfaces.IProductsListActivity;
import com.mobile.skustack.interfaces.IRefreshable;
import com.mobile.skustack.interfaces.ISwipeMenuListViewActivity;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.kit.ProductBundle;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.models.responses.kit.GetBundleItemsSortBySequenceResponse;
import com.mobile.skustack.models.ui.popup.SettingsPopupList;
import com.mobile.skustack.ui.LollipopProgress;
import com.mobile.skustack.ui.behavior.ScrollAwareFABBehavior;
import com.mobile.skustack.ui.listeners.AppBarStateChangeListener;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.PopupHelper;
import com.mobile.skustack.utils.SwipeMenuListViewUtils;
import com.mobile.skustack.utils.SwipeRefreshLayoutUtils;
import com.mobile.skustack.utils.ViewUtils;
import com.mobile.skustack.utils.builders.HashMapBuilder;
import com.mobile.skustack.webservice.product.info.ProductReplacement_ListALL;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class KitDefinitionActivity
				extends CommonActivity
				implements ISwipeMenuListViewActivity, IProductsListActivity, IRefreshable, PopupHelper.IPopupWindowListOnClick
{

	/**
	 * Whole response from the last setList; removeItemsFromList walks its item list to find the
	 * component to drop.
	 */
	private GetBundleItemsSortBySequenceResponse bundleItemsResponse;
	/**
	 * Components on screen, in the order the response gives them. The adapter built in setList
	 * holds this same list object, so in-place changes show after notifyDataSetChanged. The next
	 * setList swaps in a new list and a new adapter.
	 */
	private LinkedList<ProductBundle> bundleItems = new LinkedList<>();
	int componentCount;
	int unitCount;
	/**
	 * Handed to ProductAttributesActivity on back press; only setNumOfKitsAssembled changes it
	 * here.
	 */
	private int numOfKitsAssembled;
	/**
	 * Taken from the response. Code 0 shows the max-assemble figure; code 1 shows the main-item
	 * label and the per-row checkboxes.
	 */
	private int dependencyCode;
	private LinearLayout emptyListLayout;
	private AppCompatSpinner spinner;
	private SwipeMenuListView componentListView;
	private KitComponentViewRowAdaptor kitComponentViewRowAdaptor;
	private FloatingActionButton addFAButton;
	private TextView kitDefinitionMainProductID,
			kitDefinitionMaxQty,
			kitDefinitionMaxQtyLabel,
			kitDefinitionDependency,
			kitDefinitionComponentCount,
			kitDefinitionUnitCount,
			isMainItemLabelView,
			placeHolderLabelView;
	private SwipeRefreshLayout swipeRefreshLayout;
	/**
	 * True between onMenuOpen and onMenuClose, so onSwipeEnd leaves pull-to-refresh off while a
	 * row's menu is still open.
	 */
	private boolean swipeMenuOpen;
	/**
	 * Gates the add button, the placeholder label, row quantity clicks and row remove buttons. It
	 * starts false and setList turns it on for an empty kit.
	 */
	private boolean editable;
	/**
	 * Empty until setList reads the "ProductID" extra, so menu actions that use it need setList to
	 * have run first.
	 */
	private String productID = "";
	/**
	 * The three swipe indices follow the order of the SwipeMenuItemType array passed in
	 * initSwipeMenuCreator. Changing that array's order means changing these values too.
	 */
	public static final int
			SWIPE_MENU_INDEX_BIN = 0,
			SWIPE_MENU_INDEX_REPLACEMENTS = 1,
			SWIPE_MENU_INDEX_PRODUCT_INFO = 2,
			Edit = 1;


	// pass the number of assembled kits back to the product attributes screen
	@Override public void onBackPressed()
	{
		// The previous activity comes from ActivityLauncher rather than the back stack. The
		// instanceof test also rules out null.
		Activity prev = ActivityLauncher.getInstance().getPreviousActivity();
		if (prev != null && prev instanceof ProductAttributesActivity)
		{
			((ProductAttributesActivity) prev).adjustQtyOnHandValue(numOfKitsAssembled);
		}
		super.onBackPressed();
	}

	@Override
	public boolean onCreateOptionsMenu(final Menu menu)
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_manage_kits, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item)
	{
		// Each branch consumes the click by returning true; unmatched ids fall through to the
		// superclass.
		int id = item.getItemId();

		// Respond to the action bar's Up/Home button
		if (id == android.R.id.home)
		{
			onBackPressed();
			return true;
		}

		if (id == R.id.action_assemble)
		{
			ConsoleLogger.infoConsole(getClass(), "action_assemble clicked");
			// productID is the kit parent here, so the assembly dialog opens with that SKU locked.
			startKitAssembleDialog(productID);
			return true;
		}

		if (id == R.id.action_search_assemblies)
		{
			searchKitAssemblies(productID);
			return true;
		}

		if (id == R.id.action_edit)
		{
			// Shows the edit or the read-only option list, based on the current mode.
			showEditOptions(editable);
			return true;
		}

		if (id == R.id.settings)
		{
			ConsoleLogger.infoConsole(getClass(), "action_settings clicked");
			SettingsPopupList.getInstance(this).show();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Order matters: the views must be looked up and the spinner locked before setList, because
	 * setList writes to those views and to componentListView.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_kit_definition);

		ConsoleLogger.infoConsole(getClass(), "KitDefinitionActivity.onCreate(Bundle savedInstanceState)");
		setupToolbar(R.id.toolbar);
		initToolbarShadow();

		// setup the floating action button, and give focus to the activity
		addFAButton = (FloatingActionButton) findViewById(R.id.fab);
		if (addFAButton != null)
		{
			addFAButton.requestFocus();
		}
		// This line assumes the FAB exists, even though the line above checks it for null.
		addFAButton.setOnClickListener(v -> add());

		// update the toolbar title and shadow when the app bar collapses or expands
		final AppBarLayout abl = (AppBarLayout) findViewById(R.id.main_appbar);
		// The collapsed state shows the product ID and component count in the toolbar. The
		// expanded state clears them, because the header shows the same data.
		abl.addOnOffsetChangedListener(new AppBarStateChangeListener()
		{
			@Override
			public void onStateChanged(AppBarLayout appBarLayout, State state)
			{
				if (state == State.COLLAPSED)
				{
					componentListView.smoothCloseMenu();
					// set title and sub title of the actionBar
					Intent intent = getIntent();
					try
					{
						String title = intent.getStringExtra("ProductID");
						String subTitle = getString(R.string.kit_components);
						// Read at collapse time from the current list, so the subtitle matches
						// whatever setList or later edits left behind.
						int componentCount = bundleItems.size();
						setTitle(title);
						setSubtitle(subTitle + componentCount);
					}
					catch (Exception e)
					{
						Trace.printStackTrace(getClass(), e);
					}
					hideToolbarShadow();
				}
				else if (state == State.EXPANDED)
				{
					setTitle("");
					setSubtitle("");
					showToolbarShadow();
				}
			}
		});
		// Starting collapsed fires the listener and fills the toolbar title right away.
		abl.setExpanded(false);

		// setup swipe to refresh
		componentListView = (SwipeMenuListView) findViewById(R.id.componentListView);
		swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
		SwipeRefreshLayoutUtils.setup(KitDefinitionActivity.this, swipeRefreshLayout, componentListView);
		// Pull-to-refresh is disabled while a row is being swiped or its menu is open, so the two
		// gestures don't compete. Closing the menu, or ending a swipe that left it closed, enables it again.
		componentListView.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener()
		{
			@Override
			public void onSwipeStart(int position)
			{
				if (swipeRefreshLayout != null)
				{
					swipeRefreshLayout.setEnabled(false);
				}
			}

			@Override
			public void onSwipeEnd(int position)
			{
				if (swipeRefreshLayout != null && !swipeMenuOpen)
				{
					swipeRefreshLayout.setEnabled(true);
				}
			}
		});
		componentListView.setOnMenuStateChangeListener(new SwipeMenuListView.OnMenuStateChangeListener()
		{
			@Override
			public void onMenuOpen(int position)
			{
				swipeMenuOpen = true;
				if (swipeRefreshLayout != null)
				{
					swipeRefreshLayout.setEnabled(false);
				}
			}

			@Override
			public void onMenuClose(int position)
			{
				swipeMenuOpen = false;
				if (swipeRefreshLayout != null)
				{
					swipeRefreshLayout.setEnabled(true);
				}
			}
		});

		initSwipeMenuCreator();
		SwipeMenuListViewUtils.setDividerHeight(KitDefinitionActivity.this, componentListView);
		isMainItemLabelView = (TextView) findViewById(R.id.isMainItemLabelView);
		placeHolderLabelView = (TextView) findViewById(R.id.placeHolderLabelView);
		kitDefinitionMainProductID = (TextView) findViewById(R.id.kitDefinitionMainProductID);
		spinner = (AppCompatSpinner) findViewById(R.id.spinner);
		kitDefinitionMaxQty = (TextView) findViewById(R.id.kitDefinitionMaxQty);
		kitDefinitionMaxQtyLabel = (TextView) findViewById(R.id.kitDefinitionMaxQtyLabel);
		kitDefinitionDependency = (TextView) findViewById(R.id.kitDefinitionDependency);
		// An empty listener, which leaves the dependency label clickable but without effect.
		kitDefinitionDependency.setOnClickListener(v -> {});
		kitDefinitionComponentCount = (TextView) findViewById(R.id.kitDefinitionComponentCount);
		kitDefinitionUnitCount = (TextView) findViewById(R.id.kitDefinitionUnitCount);
		// Starts in read-only mode: the dependency shows as plain text and the spinner is hidden.
		// unlockSpinner reverses this.
		setUpSpinnerLocked();

		// The response is read from the singleton, not passed in the intent, so it must be stored
		// there before this activity starts.
		setList(ProductBundleActivityInstance.getInstance().getBundleItemResponse());
	}


	public void fetchBundleItems(String productID, APITask.CallType callType)
	{
		// Asks WebServiceCaller for this product's bundle items. onRefreshStart uses it with
		// CallType.Refresh.
		WebServiceCaller.fetchBundleItems(this, productID, callType);
	}


	/**
	 * Rebuilds all derived state from a response. A null item list shows the empty layout and
	 * leaves the header and adapter as they were. The response itself must not be null, because
	 * getBundleItems is called on it without a check.
	 */
	public void setList(GetBundleItemsSortBySequenceResponse getBundleItemsSortBySequenceResponse)
	{
		initEmptyListLayout();
		bundleItemsResponse = getBundleItemsSortBySequenceResponse;
		bundleItems = getBundleItemsSortBySequenceResponse.getBundleItems();
		if (bundleItems != null)
		{
			toggleEmptyListLayout(bundleItems.isEmpty());
		}
		else
		{
			toggleEmptyListLayout(true);
		}
		// Re-read on every call, so productID always follows the intent, never the response.
		productID = getIntent().getStringExtra("ProductID");

		if (bundleItems != null)
		{
			ConsoleLogger.infoConsole(getClass(), "bundleItems != null");
			componentCount = bundleItems.size();
			unitCount = 0;
			// The unit count is the sum of each component's qty; for example, quantities 2 and 3
			// give componentCount 2 and unitCount 5.
			for (int i = 0, end = componentCount; i < end; i++)
			{
				final int qty = bundleItems.get(i).getQty();
				unitCount += qty;
			}

			dependencyCode = getBundleItemsSortBySequenceResponse.getDependencyCode();
			String dependency = getBundleItemsSortBySequenceResponse.getDependency();

			if (dependencyCode != 1)
			{
				isMainItemLabelView.setVisibility(View.GONE);
			}
			else
			{
				isMainItemLabelView.setVisibility(View.VISIBLE);
			}

			// setup the list view
			kitComponentViewRowAdaptor = new KitComponentViewRowAdaptor(this, bundleItems);
			componentListView.setAdapter(kitComponentViewRowAdaptor);

			// The singleton keeps a reference to the current adapter, so other code can reach the
			// same rows.
			ProductBundleActivityInstance.getInstance().setAdaptor(kitComponentViewRowAdaptor);

			// a kit with no components starts editable so that components can be added.
			if (bundleItems.isEmpty())
			{
				// by default, editable will be false
				editable = true;
			}

			// Runs after the adapter is set, because toggleEditing calls notifyDataSetChanged on
			// it.
			toggleEditing(editable);

			// the max qty can only be worked out when the kit has components.
			if (!bundleItems.isEmpty())
			{
				// Skipped for an empty list, since howManyPotentialKitsCanYouAssemble reads
				// element 0.
				int maxQuantityToAssemble = howManyPotentialKitsCanYouAssemble();
				showMaxQtyIfIndependent(dependencyCode, maxQuantityToAssemble);
			}

			// -------------------------------- add data to the input fields ------------------------------ //
			setMainProductID(productID);
			setInventoryDependency(dependency);
			setComponentCount(componentCount);

			// Used as a spinner position, so the order of R.array.inventoryDependencyChoices must
			// match the dependency codes.
			setInventoryDependencyCode(dependencyCode);
			setUnitCount(unitCount);
		}
		else
		{
			ConsoleLogger.infoConsole(getClass(), "bundleItems != null");
		}
	}


	/**
	 * Like the setters below, this one catches NullPointerException from a missing view and logs
	 * it instead of crashing.
	 */
	public void setMainProductID(String mainProductID)
	{
		try
		{
			kitDefinitionMainProductID.setText(mainProductID);
		}
		catch (NullPointerException e)
		{
			Trace.printStackTrace(getClass(), e);
		}
	}


	public void setMaxQty(int maxQty)
	{
		try
		{
			kitDefinitionMaxQty.setText(String.valueOf(maxQty));
		}
		catch (NullPointerException e)
		{
			Trace.printStackTrace(getClass(), e);
		}
	}


	public void setComponentCount(int componentCount)
	{
		try
		{
			kitDefinitionComponentCount.setText(String.valueOf(componentCount));
		}
		catch (NullPointerException e)
		{
			Trace.printStackTrace(getClass(), e);
		}
	}


	public void setInventoryDependency(String dependency)
	{
		try
		{
			kitDefinitionDependency.setText(dependency);
		}
		catch (NullPointerException e)
		{
			Trace.printStackTrace(getClass(), e);
		}
	}


	public void setInventoryDependencyCode(int inventoryDependencyCode)
	{
		try
		{
			spinner.setSelection(inventoryDependencyCode);
		}
		catch (NullPointerException e)
		{
			Trace.printStackTrace(getClass(), e);
		}
	}


	public void setUnitCount(int unitCount)
	{
		try
		{
			kitDefinitionUnitCount.setText(String.valueOf(unitCount));
		}
		catch (NullPointerException e)
		{
			Trace.printStackTrace(getClass(), e);
		}
	}


	/**
	 * Only dependency code 0 shows the max-qty pair. Any other code hides both views and leaves
	 * the singleton's max value unchanged.
	 */
	public void showMaxQtyIfIndependent(int dependencyCode, int maxQuantityCanBeMade)
	{
		if (dependencyCode != 0)
		{
			kitDefinitionMaxQtyLabel.setVisibility(View.GONE);
			kitDefinitionMaxQty.setVisibility(View.GONE);
		}
		else
		{
			kitDefinitionMaxQtyLabel.setVisibility(View.VISIBLE);
			kitDefinitionMaxQty.setVisibility(View.VISIBLE);
			// ------------------------------ this value will show the user how many kits can be assembled ------------------------- //
			setMaxQty(maxQuantityCanBeMade);
			// The figure is also stored on the singleton so other code can check it against an
			// assembly request.
			ProductBundleActivityInstance.getInstance().setMaxQtyToAssemble(maxQuantityCanBeMade);
		}
	}


	/**
	 * The dialog gets the current component list, so it can see which components already exist.
	 */
	public void add()
	{
		HashMap<String, Object> params = new HashMapBuilder<String, Object>().add("MainProductId", productID).add("BundleItems", bundleItems).build();
		DialogManager.getInstance().show(this, DialogManager.DIALOG_ADD_KIT_COMPONENT, params);
	}


	public void changeDependencyOption()
	{
		HashMap<String, Object> params = new HashMapBuilder<String, Object>().build();
		DialogManager.getInstance().show(this, DialogManager.DIALOG_CHANGE_KIT_DEPENDENCY, params);
	}


	public void remove(String kitProductID)
	{
		// The removal request goes through the singleton with the kit parent productID and the
		// child ID. The local list is not changed here.
		ProductBundleActivityInstance.getInstance().removeProductKit(KitDefinitionActivity.this, productID, kitProductID);
	}


	public void showRemoveKitProductDialog(String kitProductID)
	{
		// The message dialog is built from the keys neg, pos, title and msg. Only a positive click
		// removes the component; the other two buttons do nothing.
		DialogManager.showMessage(KitDefinitionActivity.this, new HashMapBuilder().add("neg", getString(R.string.No)).add("pos", getString(R.string.Yes)).add("title", getString(R.string.Delete)).add("msg", getString(R.string.delete_warning)).build(), new DialogClickListener()
		{
			@Override
			public void listenForPositiveClick(DialogInterface dialog)
			{
				remove(kitProductID);
			}

			@Override
			public void listenForNegativeClick(DialogInterface dialog)
			{

			}

			@Override
			public void listenForNeutralClick(DialogInterface dialog)
			{

			}
		});
	}


	protected void enableFloatingActionButtonBehavior()
	{
		// The cast assumes the FAB's direct parent is a CoordinatorLayout.
		CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) addFAButton.getLayoutParams();
		layoutParams.setBehavior(new ScrollAwareFABBehavior());
		// Sets 10 dp margins on all sides and pins the button bottom-end, since replacing the
		// behavior replaces the layout params.
		final int p = dp2px(10);
		layoutParams.setMargins(p, p, p, p);
		layoutParams.gravity = Gravity.BOTTOM | Gravity.END;
		addFAButton.setLayoutParams(layoutParams);
	}


	/**
	 * Looked up again on each setList, so emptyListLayout is set before toggleEmptyListLayout
	 * runs.
	 */
	private void initEmptyListLayout()
	{
		emptyListLayout = (LinearLayout) findViewById(R.id.emptyListLayout);
		TextView title = (TextView) emptyListLayout.findViewById(R.id.emptyListTitle);
		TextView subTitle1 = (TextView) emptyListLayout.findViewById(R.id.emptyListSubTitle1);
		TextView subTitle2 = (TextView) emptyListLayout.findViewById(R.id.emptyListSubTitle2);
		ImageView subTitleImage = (ImageView) emptyListLayout.findViewById(R.id.emptyListSubTitleImage);

		try
		{
			title.setText(getString(R.string.no_kit_components));
			subTitle1.setText(getString(R.string.click_the));

			// Tints the add icon with the primary color, so the hint's icon looks like the add
			// button.
			Drawable tintedDrawable = Skustack.getTintedDrawableFromResourcesCompat(KitDefinitionActivity.this, R.drawable.action_add, getResources().getColor(R.color.colorPrimary));
			subTitleImage.setImageDrawable(tintedDrawable);

			subTitle2.setText(getString(R.string.to_add_components));
		}
		catch (Exception e)
		{
			Trace.printStackTrace(
					getClass(),
					e,
					"Error while initialize the emptyListLayout and setting up the TextViews and ImageView of that layout"
			);
			// If the layout can't be filled, it is hidden rather than shown half-built.
			toggleEmptyListLayout(false);
		}
	}


	/**
	 * Changes visibility only when it differs from the wanted state, and does nothing before
	 * initEmptyListLayout has run.
	 */
	private void toggleEmptyListLayout(boolean listIsEmpty)
	{
		if (emptyListLayout != null)
		{
			final int visibility = emptyListLayout.getVisibility();
			if (listIsEmpty)
			{
				if (visibility != View.VISIBLE)
				{
					emptyListLayout.setVisibility(LinearLayout.VISIBLE);
				}
			}
			else
			{
				if (visibility == View.VISIBLE)
				{
					emptyListLayout.setVisibility(LinearLayout.GONE);
				}
			}
		}
	}


	/**
	 * Swaps the dependency label for the spinner and fills it from the dependency choices.
	 */
	private void unlockSpinner()
	{
		emptyListLayout.setVisibility(View.GONE);
		spinner.setVisibility(View.VISIBLE);
		kitDefinitionDependency.setVisibility(View.GONE);
		ViewUtils.setSpinnerFromStringArray(this, spinner, R.array.inventoryDependencyChoices, R.dimen.textsize_standard, R.dimen.textsize_standard);
		// The cast relies on ViewUtils.setSpinnerFromStringArray having installed a
		// SpinnerCustomAdapterNew.
		final SpinnerCustomAdapterNew adapter = (SpinnerCustomAdapterNew) spinner.getAdapter();
		adapter.setDefaultTextColor(getResources().getColor(R.color.white));
		adapter.setSelectedTextColor(getResources().getColor(R.color.grayLight));
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
			{
				((TextView) parent.getChildAt(0)).setTextColor(getResources().getColor(R.color.white));
				((TextView) parent.getChildAt(0)).setTypeface(Typeface.DEFAULT_BOLD);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent)
			{
			}
		});
	}


	private void setUpSpinnerLocked()
	{
		spinner.setVisibility(View.GONE);
		kitDefinitionDependency.setVisibility(View.VISIBLE);
	}


	@Override
	public SwipeMenuListView getListView()
	{
		return componentListView;
	}


	@Override
	public BaseAdapter getAdapter()
	{
		return kitComponentViewRowAdaptor;
	}


	@Override
	public void initSwipeMenuCreator()
	{
		// The boolean argument and the type array set up the swipe menu. The array order defines
		// the SWIPE_MENU_INDEX values.
		SwipeMenuCreatorHelper.initSwipeMenuCreatorByTypes(
				this,
				componentListView,
				true,
				new SwipeMenuItemType[]{
						SwipeMenuItemType.MoreBins,
						SwipeMenuItemType.Replacements,
						SwipeMenuItemType.ProductInfo
				}
		);

		// handle clicks on the swipe menu items.
		componentListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener()
		{
			@Override
			public boolean onMenuItemClick(int position, SwipeMenu menu, int index)
			{
				try
				{
					// The swipe position indexes bundleItems directly, which holds because the
					// adapter shows that same list in the same order. A bad index is caught below
					// and logged.
					ProductBundle productBundle = bundleItems.get(position);
					String productID = productBundle.getChildProductID();
					switch (index)
					{
						case SWIPE_MENU_INDEX_BIN:
							WebServiceCaller.productWarehouseBinListAll(KitDefinitionActivity.this, productID);
							break;

						case SWIPE_MENU_INDEX_REPLACEMENTS:

							// Stores the row as the focused product, so getCurrentFocusedProduct
							// returns it once the replacement list comes back.
							setCurrentFocusedProduct(productBundle);

							HashMap<String, Object> requestData = new HashMapBuilder<String, Object>()
											.add("ProductID", productID)
											.build();
							ProductReplacement_ListALL productReplacement_ListALL = new ProductReplacement_ListALL(KitDefinitionActivity.this, requestData);
							WebServiceHelper.getInstance().makeSCServicesCall(KitDefinitionActivity.this, productReplacement_ListALL);
							break;

						case SWIPE_MENU_INDEX_PRODUCT_INFO:
							WebServiceCaller.getProductDetails(KitDefinitionActivity.this, productID);
							break;
					}
				}
				catch (Exception e)
				{
					Trace.printStackTrace(getClass(), e);
				}
				// Returns false for every menu item, handled or not.
				return false;
			}
		});
	}


	/**
	 * Returns the smallest whole number of kits any one component's stock allows, clamped at 0.
	 * For example, available 10 at qty 2 gives 5 and available 7 at qty 3 gives 2, so the result
	 * is 2. A component with available -4 at qty 2 gives -2, which becomes 0. The list must not be
	 * empty.
	 */
	public int howManyPotentialKitsCanYouAssemble()
	{
		ProductBundle tempBundle = bundleItems.get(0);
		int maxQtyToAssemble;

		// Uses integer division, so partial kits are dropped: 7 available at qty 3 gives 2.
		maxQtyToAssemble = tempBundle.getInventoryAvailableQty() / tempBundle.getQty();

		// Starts again at index 0, so the first component also goes through the clamp to 0.
		for (int i = 0; i < bundleItems.size(); i++)
		{
			tempBundle = bundleItems.get(i);
			int tempMax = tempBundle.getInventoryAvailableQty() / tempBundle.getQty();
			// keep the smallest number of kits any component allows
			if (tempMax <= maxQtyToAssemble)
			{
				// -------------a negative number of kits can't be built, so it is clamped to 0 ------------------ //
				if (tempMax < 0)
				{
					maxQtyToAssemble = 0;
				}
				else
				{
					maxQtyToAssemble = tempMax;
				}
			}
		}
		return maxQtyToAssemble;
	}


	@Override
	public Product getCurrentFocusedProduct()
	{
		return currentFocusedProduct;
	}


	@Override
	public void setCurrentFocusedProduct(Product product)
	{
		try
		{
			// Only ProductBundle instances are kept. Any other Product throws ClassCastException,
			// which is logged, and the earlier value stays.
			currentFocusedProduct = (ProductBundle) product;
		}
		catch (Exception e)
		{
			Trace.printStackTrace(getClass(), e);
		}
	}

	private ProductBundle currentFocusedProduct;


	/**
	 * Opens the how-many dialog for a parent product.
	 */
	public void assembleKit(String kitParentProductId)
	{
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("KitParentProductId", kitParentProductId);
		DialogManager.getInstance().show(KitDefinitionActivity.this, DialogManager.DIALOG_KIT_ASSEMBLY_HOW_MANY, params);
	}


	public void startKitAssembleDialog(String kitParentProductId)
	{
		Map<String, Object> params = new HashMap<String, Object>();
		// The SKU field is locked, so the dialog works on this kit only.
		params.put("LockSkuField", true);
		params.put("ProductID", kitParentProductId);
		DialogManager.getInstance().show(KitDefinitionActivity.this, DialogManager.DIALOG_KIT_ASSEMBLY, params);
	}


	public void searchKitAssemblies(String kitParentProductId)
	{
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("ProductID", kitParentProductId);
		params.put("LockSkuField", true);
		DialogManager.getInstance().show(KitDefinitionActivity.this, DialogManager.DIALOG_KIT_ASSEMBLY_SEARCH, params);
	}


	public void onListAllReplacementsResponse()
	{
		ConsoleLogger.infoConsole(getClass(), "onListAllReplacementsResponse() called");
		// Shows the replacements dialog for the product stored by setCurrentFocusedProduct when
		// the swipe item was pressed.
		DialogManager.getInstance().show(this, DialogManager.DIALOG_VIEW_REPLACEMENTS);
	}


	@Override
	public List<Product> getProducts()
	{
		// The double cast goes through a raw List and copies nothing. Callers get the live
		// bundleItems list seen as Products.
		return (List<Product>) (List) bundleItems;
	}


	private void showEditOptions(boolean isEditable)
	{
		// The popup is anchored to the toolbar's edit item view, found by its menu id.
		View view = findViewById(R.id.action_edit);
		if (isEditable)
		{
			PopupHelper.showPopupWindowAsList(
							KitDefinitionActivity.this,
							R.array.kitDefinitionEditOptions,
							R.layout.simple_listview_text_single_item,
							R.dimen.textsize_med,
							view,
							this
			);
		}
		else
		{
			PopupHelper.showPopupWindowAsList(
							KitDefinitionActivity.this,
							R.array.kitDefinitionReadOnlyOptions,
							R.layout.simple_listview_text_single_item,
							R.dimen.textsize_med,
							view,
							this
			);
		}
	}

	/**
	 * Any entry picked from the edit popup flips the editing mode; position is not read.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		if (editable)
		{
			editable = false;
			toggleEditing(false);
		}
		else
		{
			editable = true;
			toggleEditing(true);
		}
	}


	/**
	 * Both branches call notifyDataSetChanged so visible rows redraw and show or hide their
	 * quantity click and remove button for the new mode. The adapter must already exist.
	 */
	private void toggleEditing(boolean editing)
	{
		if (!editing)
		{
			addFAButton.setVisibility(View.GONE);
			placeHolderLabelView.setVisibility(View.GONE);
			kitComponentViewRowAdaptor.notifyDataSetChanged();
		}
		else
		{
			addFAButton.setVisibility(View.VISIBLE);
			placeHolderLabelView.setVisibility(View.VISIBLE);
			kitComponentViewRowAdaptor.notifyDataSetChanged();
		}
	}

	@Override
	public boolean isRefreshing()
	{
		// A missing layout is logged and reported as not refreshing.
		if (swipeRefreshLayout == null)
		{
			Trace.logErrorAndErrorConsoleWithMethodName(getClass(), "Failed to get swipeRefreshLayout.mRefreshing values b/c swipeRefreshLayout == null", new Object()
			{
			});
		}
		return swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing();
	}


	@Override
	public void setRefreshing(boolean isRefreshing)
	{
		// The layout is changed only when it exists and its state differs from the one asked for.
		if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing() != isRefreshing)
		{
			swipeRefreshLayout.setRefreshing(isRefreshing);
		}
		else
		{
			Trace.logErrorAndErrorConsoleWithMethodName(getClass(), "Failed to set swipeRefreshLayout.mRefreshing values b/c swipeRefreshLayout == null", new Object()
			{
			});
		}
	}


	@Override
	public void onRefreshStart()
	{
		try
		{
			// The fetch runs 200 ms later on the Handler of the thread that made this call.
			new Handler().postDelayed(
							() -> fetchBundleItems(productID, APITask.CallType.Refresh),
							200
			);
		}
		catch (Exception e)
		{
			Trace.printStackTrace(getClass(), e);
		}
	}


	@Override
	public void onRefreshFinished()
	{
		try
		{
			new Handler().postDelayed(
							() -> {
								// Re-reads the singleton's response, then stops the spinner, so
								// the list is rebuilt before the refresh indicator goes away.
								setList(ProductBundleActivityInstance.getInstance().getBundleItemResponse());
								swipeRefreshLayout.setRefreshing(false);
							},
							200
			);
		}
		catch (Exception e)
		{
			Trace.printStackTrace(getClass(), e);
		}
	}


	public void addItemsToList(ProductBundle bundle)
	{
		// Duplicates are found with ProductBundle.equals. A duplicate leaves the list as it is,
		// but the counts are still recomputed.
		if (!bundleItems.contains(bundle))
		{
			bundleItems.add(bundle);
			toggleEmptyListLayout(bundleItems.isEmpty());
			kitComponentViewRowAdaptor.notifyDataSetChanged();
		}
		refreshComponentAndUnitCount();
	}


	public void editKitQty(int position, int qty)
	{
		// The position is an index into bundleItems, the same list the adapter shows.
		bundleItems.get(position).setQty(qty);
		kitComponentViewRowAdaptor.notifyDataSetChanged();
		refreshComponentAndUnitCount();
	}


	public void removeItemsFromList(String kitProductID)
	{
		// The loop bound comes from the response's size and each element from its getBundleItems
		// list. Only the first case-insensitive match on child product ID is removed from
		// bundleItems.
		int size = bundleItemsResponse.size();
		for (int i = 0; i < size; ++i)
		{
			ProductBundle bundle = bundleItemsResponse.getBundleItems().get(i);
			if (bundle.getChildProductID().equalsIgnoreCase(kitProductID))
			{
				// remove the bundle from the bundle items list
				bundleItems.remove(bundle);
				toggleEmptyListLayout(bundleItems.isEmpty());
				break;
			}
		}
		kitComponentViewRowAdaptor.notifyDataSetChanged();
		refreshComponentAndUnitCount();
	}


	/**
	 * Shared by every row's remove button. The button tag holds the child product ID, set in
	 * getView, and anything other than a String tag is ignored.
	 */
	public class RemoveKitProductsClickListener
					implements View.OnClickListener
	{
		@Override
		public void onClick(View v)
		{
			if (v != null && v.getTag() != null && v.getTag() instanceof String)
			{
				String kitProductID = (String) v.getTag();
				showRemoveKitProductDialog(kitProductID);
			}
		}
	}


	/**
	 * Recomputes both header counts and the max kits from the current list after adding, editing or removing.
	 */
	private void refreshComponentAndUnitCount()
	{
		// Same sum as in setList, run again after each local add, edit or remove so the header
		// stays in step.
		componentCount = bundleItems.size();
		setComponentCount(componentCount);

		// --------------------------------- reset the unit count to 0 ---------------------------------- //
		unitCount = 0;
		for (int i = 0, end = bundleItems.size(); i < end; ++i)
		{
			final ProductBundle bundle = bundleItems.get(i);
			final int qty = bundle.getQty();
			unitCount += qty;
		}
		setUnitCount(unitCount);

		if (!bundleItems.isEmpty())
		{
			// The dependency code from the last setList still decides whether the recomputed
			// figure is shown.
			showMaxQtyIfIndependent(dependencyCode, howManyPotentialKitsCanYouAssemble());
		}
	}


	/**
	 * Row adapter over the list passed in, which setList passes as bundleItems. It reads the
	 * activity's editable and dependencyCode at draw time, so changing either needs
	 * notifyDataSetChanged.
	 */
	public class KitComponentViewRowAdaptor
					extends BaseAdapter
	{
		private final List<ProductBundle> bundles;
		private final Context context;
		/**
		 * Overwritten from the clicked row before each qty dialog opens.
		 */
		private String mainProductID = "";
		RemoveKitProductsClickListener removeKitProductsClickListener = new RemoveKitProductsClickListener();


		public KitComponentViewRowAdaptor(Context context, List<ProductBundle> bundles)
		{
			this.bundles = bundles;
			this.context = context;
		}


		@Override // Required method # 1 of 4 for ListView AdaptorClass
		public int getCount()
		{
			// A null list counts as empty.
			return bundles != null ? bundles.size() : 0;
		}


		@Override // Required method # 2 of 4 for ListView AdaptorClass
		public ProductBundle getItem(int position)
		{
			return bundles != null ? bundles.get(position) : null;
		}


		@Override // OVERRIDE HERE IF THE ITEM ID DIFFERS FROM THE POSITION
		public long getItemId(int position)
		{
			return position;
		}


		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			// =========================================================================================== //
			// reuse views
			if (convertView == null)
			{
				// New rows get their ViewHolder stored as the view's tag; reused rows read it back
				// below.
				convertView = View.inflate(context, R.layout.row_kit_definition, null);
				// configure view holder
				new ViewHolder(convertView);
			}
			// =========================================================================================== //


			// =========================================================================================== //
			// fill data
			final ViewHolder holder = (ViewHolder) convertView.getTag();


			ProductBundle bundle = bundles.get(position);

			ProductImageDisplayHelper
							.getInstance()
							.displayListView(
											context,
											bundle,
											holder.productImage,
											holder.lollipopProgress
							);

			holder.childProductIDView.setText(bundle.getChildProductID());
			holder.childProductQtyView.setText(String.valueOf(bundle.getQty()));
			holder.childProductAvailableQty.setText(String.valueOf(bundle.getInventoryAvailableQty()));


			// Code 1 marks the main item. Other codes hide the checkbox on the view being drawn.
			if (dependencyCode == 1)
			{
				holder.checkBox.setChecked(bundle.getIsMainItem());
			}
			else
			{
				holder.checkBox.setVisibility(View.GONE);
			}

			// values that will be passed into the dialog.
			String KitProductId = (String) holder.childProductIDView.getText();
			holder.removeButton.setTag(KitProductId);
			if (editable)
			{
				// The lambda re-reads the row at the captured position when clicked. The dialog
				// gets that position as ItemPosition, the same index editKitQty expects.
				holder.childProductQtyView.setOnClickListener(view -> {
					ProductBundle tempBundle = bundles.get(position);
					mainProductID = tempBundle.getProductID();
					String productID = tempBundle.getChildProductID();
					boolean isMainItem = tempBundle.getIsMainItem();
					HashMap<String, Object> params = new HashMapBuilder<String, Object>()
									.add("KitProductId", productID)
									.add("MainProductId", mainProductID)
									.add("IsMainItem", isMainItem)
									.add("ItemPosition", position)
									.add("Qty", tempBundle.getQty())
									.build();
					DialogManager.getInstance().show(KitDefinitionActivity.this, DialogManager.DIAlOG_EDIT_KIT_COMPONENT_QTY, params);
				});

				holder.removeButton.setVisibility(View.VISIBLE);
				holder.removeButton.setOnClickListener(removeKitProductsClickListener);
			}
			else
			{
				// The listener is cleared in read-only mode, because a recycled row may still hold
				// the one set in editable mode.
				holder.childProductQtyView.setOnClickListener(null);
				holder.removeButton.setVisibility(View.GONE);
			}
			// =========================================================================================== //
			// return the view to be added to the activity
			return convertView;
		}


		// ================================= THE VIEWHOLDER CLASS DEFINED ============================ //
		class ViewHolder
		{
			ImageView productImage;
			TextView childProductIDView;
			TextView childProductQtyView;
			TextView childProductAvailableQty;
			CheckBox checkBox;
			ImageView removeButton;
			LollipopProgress lollipopProgress;


			public ViewHolder(View view)
			{
				productImage = (ImageView) view.findViewById(R.id.productImage);
				childProductIDView = (TextView) view.findViewById(R.id.childProductIDView);
				childProductQtyView = (TextView) view.findViewById(R.id.childProductQtyView);
				childProductAvailableQty = (TextView) view.findViewById(R.id.childProductAvailableQtyView);
				// Setting the tag here is what lets getView fetch this holder from a reused
				// convertView.
				view.setTag(this);
				// The checkbox is found by the id reprintPrompt in the row layout.
				checkBox = (CheckBox) view.findViewById(R.id.reprintPrompt);
				removeButton = (ImageView) view.findViewById(R.id.removeButton);
				lollipopProgress = (LollipopProgress) view.findViewById(R.id.productImageProgressWheel);
			}
		}
		// =========================================================================================== //
	}

	@Override
	public void highlightRow(Product product)
	{
		
	}


	public int getNumOfKitsAssembled()
	{
		return numOfKitsAssembled;
	}


	/**
	 * Stored value for onBackPressed to pass back to ProductAttributesActivity.
	 */
	public void setNumOfKitsAssembled(int numOfKitsAssembled)
	{
		this.numOfKitsAssembled = numOfKitsAssembled;
	}
}

package com.mobile.skustack.activities;

import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mobile.skustack.R;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.interfaces.IRefreshable;
import com.mobile.skustack.interfaces.ISwipeMenuListViewActivity;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.timers.UpcFocusRequestTimer;
import com.mobile.skustack.ui.TintedDrawable;
import com.mobile.skustack.ui.listeners.AppBarStateChangeListener;
import com.mobile.skustack.ui.listeners.DoubleClickPreventer;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.SwipeRefreshLayoutUtils;

/**
 * Base for list screens with a collapsing header, a floating action button, pull-to-refresh and
 * swipe menus. Subclasses supply the swipe menus, the fab action and the row click handling, and
 * must assign mAdapter.
 */
public abstract class CoordlayoutCollapseFabListViewActivity extends CommonActivity implements ISwipeMenuListViewActivity, IRefreshable {
	
	/*
	  - swipe to refresh layout
	  - collapsing app bar header
	  - floating action button
	  - swipe menu listview
	  - calls findViewById on ALL views, AFTER setContentView is called, primarily to avoid NPEs
	 */
	
	protected EditText scanField;
	protected TextView progressLabelView;
	protected TextView totalLabelView;
	
	// SwipeRefreshLayout: a container for SwipeMenuListView
	protected SwipeRefreshLayout swipeRefreshLayout;
	// container for swipe menu items for each row of listview
	protected SwipeMenuListView listView;

	protected LinearLayout numbers;
	protected HorizontalScrollView pageNumbersScrollView;
	protected LinearLayout pageNumbers;
	protected TextView productLabelView;
	protected TextView binLabelView;
	// header view for listview layout
	protected RelativeLayout headerView;
	
	// textviews above the scan field
	protected TextView titleView;
	protected TextView titleView2;
	protected TextView titleView3;
	protected TextView titleView4;
	protected TextView titleView5;

	protected TextView qtyRatio;
	private AppBarLayout appBarLayout;
	protected FloatingActionButton fab;
	protected BaseAdapter mAdapter;
	protected String titleText = "";
	protected String subTitleText = "";
	/* - prevents click bursting on list rows - */
	protected DoubleClickPreventer doubleClickPreventer = new DoubleClickPreventer();
	
	public CoordlayoutCollapseFabListViewActivity() {
	}
	
	// ================================================================
	// -                 CoordlayoutCollapseFabListViewActivity
	// -            Layout file: "coordlayout_collapse_header_fab_listview.xml"
	//
	// -     Classes involved:
	// -     - AppBarLayout / CollapsingToolbarLayout / Toolbact      ("header")
	// -     - FloatingActionButton                                  ("fab")
	// -     - Scan Field (for entering QTY or scanning UPC)
	// -     - SwipeRefreshLayout / SwipeMenuListView / BaseAdapter  ("listview")
	// ================================================================

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_with_settings_button, menu);
		// The settings menu is inflated before the superclass adds its own items.
		return super.onCreateOptionsMenu(menu);
		
	}

	// ===============================================================
	// -                        ON CREATE
	// ===============================================================
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		// set our activity layout file for this class
		setContentView(R.layout.coordlayout_collapse_header_fab_listview);

		// Every findViewById below depends on setContentView having run first, or the lookups
		// return null.
		setupToolbar(R.id.toolbar);

		initToolbarShadow();
		
		this.headerView = findViewById(R.id.headerView);

		// 1st line in headerView
		this.productLabelView = findViewById(R.id.productLabelView);
		this.binLabelView = findViewById(R.id.binLabelView);

		// 2nd line in headerView
		this.progressLabelView = findViewById(R.id.progressLabelView);
		this.totalLabelView = findViewById(R.id.totalLabelView);
		
		this.appBarLayout = (AppBarLayout) findViewById(R.id.main_appbar);
		// The listener is registered before setExpanded(false), so later offset changes already
		// drive the shadow and title updates.
		this.appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
			@Override
			public void onStateChanged(AppBarLayout appBarLayout, AppBarStateChangeListener.State state) {
				
				if(state == AppBarStateChangeListener.State.COLLAPSED){
					
					showToolbarShadow();
					
					onAppBarLayoutCollapsed();
					
				} else if(state == AppBarStateChangeListener.State.EXPANDED) {
					
					hideToolbarShadow();
					
					onAppBarLayoutExpanded();
					
				} else if (state == AppBarStateChangeListener.State.IDLE) {
					
					// IDLE, meaning partly scrolled, only hides the shadow and keeps whatever
					// title was last set.
					hideToolbarShadow();
					
				}
				
			}
		});
		// The header starts collapsed.
		this.appBarLayout.setExpanded(false);
		
		// set Floating Action Button OnClickListener
		this.fab = findViewById(R.id.fab);
		// default fab drawable: search icon
		setFabDrawable(R.drawable.action_search);
		// set OnClickListener for fab
		this.fab.setOnClickListener((view) -> {
			
			onFabClicked();
			
		});
		
		// textviews above the scan field
		this.titleView = findViewById(R.id.titleView);
		this.titleView2 = findViewById(R.id.titleView2);
		this.titleView3 = findViewById(R.id.titleView3);
		this.titleView4 = findViewById(R.id.titleView4);
		this.titleView5 = findViewById(R.id.titleView5);
		
		// qtyRatio (x/y)
		this.qtyRatio = (TextView) findViewById(R.id.qtyRatio);
		
		// container for listview rows
		
		this.listView = (SwipeMenuListView) findViewById(R.id.listView);
		// scanField must be assigned before the focus timer is started below.
		this.scanField = (EditText) findViewById(R.id.scanField);
		
		this.numbers = (LinearLayout) findViewById(R.id.numbers);
		this.pageNumbersScrollView = (HorizontalScrollView) findViewById(R.id.pageNumbersScrollView);
		this.pageNumbers = (LinearLayout) findViewById(R.id.pageNumbers);
		
		// initialize SwipeRefreshLayout and SwipeMenuListView
		initSwipeRefreshLayoutAndListView();
		
		// initialize Swipe Menu Creator in subclass
		initSwipeMenuCreator();
		
		// initialize OnRowClickedListener
		setOnRowClickedListener();
		
		// -----------------------------------------------------------------------------------------
		// - Automatically request focus for scanField, so that user can instantly start typing
		// - add slight delay to ensure activity is fully loaded, so focus request is not denied
		// -----------------------------------------------------------------------------------------
		try {
			// The 500 ms delay gives the activity time to finish loading so the focus request is
			// not refused. A failure here is only logged and does not stop the activity from
			// opening.
			UpcFocusRequestTimer.start(this.scanField, 500);
			ConsoleLogger.infoConsole(getClass(), "UpcFocusRequestTimer.start(this.scanField, 500)");
		} catch (Exception e) {
			Trace.printStackTrace(getClass(),
					e,
					"Failed to auto focus to scanField on Activity open");
		}
		
		return;
	}
	
	private void initSwipeRefreshLayoutAndListView() {
		
		// listView is looked up again here, so this method does not depend on the earlier
		// assignment in onCreate.
		this.listView = (SwipeMenuListView) findViewById(R.id.listView);
		
		this.swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
		
		// set event listeners (onRefresh, visuals) for swipeLayout
		SwipeRefreshLayoutUtils.setup(this, this.swipeRefreshLayout, this.listView, this);
		
		return;
	}
	
	// ===============================================================
	// -                 setOnRowClickedListener
	// ===============================================================

	public void setOnRowClickedListener() {

		ConsoleLogger.infoConsole(getClass(), "setOnRowClickedListener");

		// handle clicks on a listview row
		this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				
				try {
					
					ConsoleLogger.infoConsole(getClass(), "setOnItemClickListener");

					// get clicked object/item from listview rows
					Object obj = adapterView.getItemAtPosition(i);

					// we returned an object right?  if not, then log error message
					if(obj == null){
						
						ConsoleLogger.errorConsole(getClass(), "obj == null!");
						Trace.logErrorWithMethodName(CoordlayoutCollapseFabListViewActivity.this,
								"obj = null / adapterView.getItemAtPosition(i) = null",
								new Object() {});
						// An empty row returns before the double-click preventer is consulted, so
						// it never uses up a click.
						return;
					}

					// sub-classes override this method.
					if(doubleClickPreventer.onClick() == true){
						
						onListRowClicked(adapterView, view, i, l);
						
					}
					
					/* else, double click occurred, so ignore this event */
					
				} catch (Exception e) {
					// Exceptions from the subclass handler are caught and logged, so a bad row
					// click does not crash the activity.
					Trace.printStackTrace(getClass(), e);
				}
				
				return;
			}
		});
		
		return;
	}
	
	// ===============================================================
	// -               initSwipeMenuCreator
	// ===============================================================
	/**
	 * Sub-class of CoordlayoutCollapseFabListViewActivity, override this method
	 * to add your swipe menus to the listview rows
	 */
	@Override
	public abstract void initSwipeMenuCreator();
	
	// ===============================================================
	// -                       onFabClicked
	// ===============================================================
	/**
	 * Sub-classes override this method
	 */
	public abstract void onFabClicked();
	
	// ===============================================================
	// -                     onListRowClicked
	// ===============================================================
	/**
	 * Sub-class this activity, implement this method to handle when
	 * a listview row is clicked
	 * @param adapterView
	 * @param view
	 * @param i
	 * @param l
	 */
	public abstract void onListRowClicked(AdapterView<?> adapterView, View view, int i, long l);
	
	// ===============================================================
	// -                     setFabDrawable
	// ===============================================================
	/**
	 * Set the floating action button's image to a different drawable,
	 * with white tint
	 * @param resId
	 */
	public void setFabDrawable(int resId) {
		
		// With a single argument the icon is always tinted white.
		setFabDrawable(resId, getResources().getColor(R.color.white));
		
	}//**** end of setFabDrawable(resId) ****//

	// ===============================================================
	// -                     setFabDrawable
	// ===============================================================
	/**
	 * Sets the Floating Action Button's image to specified drawable
	 * resource.  Also sets the "tint" or "filter" of the drawable
	 * resource.
	 * @param resId
	 */
	public void setFabDrawable(int resId, int color){
		
		try {

			// Any failure to load or tint the drawable is logged, and the fab keeps its previous
			// image.
			TintedDrawable tintedDrawable = Skustack.getTintedDrawableFromResourcesCompat(this, resId, color);

			// set fab src!
			this.fab.setImageDrawable(tintedDrawable);
			
		} catch (Exception e) {
			Trace.printStackTrace(getClass(), e);
		}
		
	}
	
	// ===============================================================
	// -            onAppBarLayoutCollapsed
	// ===============================================================
	/**
	 * This method is called each time the appBarLayout has been
	 * collapsed, and the title/subtitle is updated to the customizable
	 * title & subtitle strings, if they are not empty.
	 */
	public void onAppBarLayoutCollapsed(){
		
	    // An empty title leaves the current toolbar title in place, which after an expand is
	    // blank. titleText must not be null here, because length() is called on it directly.
	    if (getTitleText().length() > 0) {
	    	
	    	setTitle(getTitleText());
	    	
	    }

	    if (getSubTitleText().length() > 0) {
	    	
	    	setSubtitle(getSubTitleText());
	    	
	    }
		
	}// end of onAppBarLayoutCollapsed()
	
	// ===============================================================
	// -            onAppBarLayoutExpanded
	// ===============================================================
	/**
	 * This method is called each time the appBarLayout is fully
	 * expanded again; blanks out the Title and Subtitle of the appBarLayout.
	 */
	public void onAppBarLayoutExpanded(){
		// Blanking both fields keeps them from duplicating the header content while it is fully
		// visible.
		setTitle("");
		setSubtitle("");
	}
	
	// ===============================================================
	// -            hidePageNumbers
	// ===============================================================
	/**
	 * Hides the pageNumbersScrollView and pageNumbers layout
	 * and also hides the LinearLayout called "numbers", which contains
	 * the page number views
	 */
	protected void hidePageNumbers() {
		
		try {
			
			// hide the entire container for the pagination/page number buttons
			this.numbers.setVisibility(View.INVISIBLE);
			
			// hiding the numbers layout should hide everything else in this layout
			this.pageNumbersScrollView.setVisibility(View.INVISIBLE);
			this.pageNumbers.setVisibility(View.INVISIBLE);
			
		} catch (Exception e) {
			Trace.printStackTrace(getClass(), e);
		}
		
		return;
	}
	
	
	@Override
	public SwipeMenuListView getListView() {
		return listView;
	}
	
	@Override
	public BaseAdapter getAdapter() {
		// This is null until a subclass assigns mAdapter.
		return mAdapter;
	}
	
	// ===============================================================
	// -                 setTitleText
	// ===============================================================
	/**
	 * Sets the title for the AppBarLayout text.
	 * It will be used by the onAppBarLayoutCollapsed()
	 * method to set the appbarlayout title when it is collapsed
	 */
	public void setTitleText(String titleText) { this.titleText = titleText; }
	
	// ===============================================================
	// -                 getTitleText
	// ===============================================================
	/**
	 * Returns the currently set title text that is used
	 * as custom title text for AppBarLayout
	 */
	public String getTitleText() { return this.titleText; }
	
	// ===============================================================
	// -                   setSubTitleText
	// ===============================================================
	/**
	 * Sets the subtitle for the AppBarLayout text.
	 * It will be used by the onAppBarLayoutCollapsed()
	 * method to set the appbarlayout subtitle when it is collapsed
	 */
	public void setSubTitleText(String subTitleText) { this.subTitleText = subTitleText; }
	
	// ===============================================================
	// -                   getSubTitleText
	// ===============================================================
	/**
	 * Returns the currently set subTitle text that is used
	 * as custom subTitle text for AppBarLayout
	 */
	public String getSubTitleText() { return this.subTitleText; }
	
	// ===============================================================
	// -                   setTitleView1Text
	// ===============================================================
	public void setTitleView1Text(String text) {
		
		// Null text leaves the view untouched. Empty text hides it with GONE, so it takes no
		// space, while any other text shows it.
		if (text == null) {
			return;
		}
		
		// A missing view is skipped silently, so a layout without this id is tolerated.
		if (this.titleView == null) {
			return;
		}
		
		this.titleView.setVisibility(text.length() > 0 ? View.VISIBLE : View.GONE);
		
		this.titleView.setText(text);
		
	}
	
	// ===============================================================
	// -                   setTitleView2Text
	// ===============================================================
	public void setTitleView2Text(String text) {
		
		// Same rule as setTitleView1Text: null is ignored, and empty text collapses the view.
		if (text == null) {
			return;
		}
		
		if (this.titleView2 == null) {
			return;
		}
		
		this.titleView2.setVisibility(text.length() > 0 ? View.VISIBLE : View.GONE);
		
		this.titleView2.setText(text);
	}
	
	// ===============================================================
	// -                   setTitleView3Text
	// ===============================================================
	public void setTitleView3Text(String text) {
		
		// Same rule as setTitleView1Text: null is ignored, and empty text collapses the view.
		if (text == null) {
			return;
		}
		
		if (this.titleView3 == null) {
			return;
		}
		
		this.titleView3.setVisibility(text.length() > 0 ? View.VISIBLE : View.GONE);
		
		this.titleView3.setText(text);
		
	}
	
	// ===============================================================
	// -                   setTitleView4Text
	// ===============================================================
	public void setTitleView4Text(String text) {
		
		// Same rule as setTitleView1Text: null is ignored, and empty text collapses the view.
		if (text == null) {
			return;
		}
		
		if (this.titleView4 == null) {
			return;
		}
		
		this.titleView4.setVisibility(text.length() > 0 ? View.VISIBLE : View.GONE);
		
		this.titleView4.setText(text);
		
	}
	
	// ===============================================================
	// -                   setTitleView5Text
	// ===============================================================
	public void setTitleView5Text(String text) {
		
		// Same rule as setTitleView1Text: null is ignored, and empty text collapses the view.
		if (text == null) {
			return;
		}
		
		if (this.titleView5 == null) {
			return;
		}
		
		this.titleView5.setVisibility(text.length() > 0 ? View.VISIBLE : View.GONE);
		
		this.titleView5.setText(text);
		
	}
	
	// ===============================================================
	// -                   isRefreshing
	// ===============================================================
	@Override
	public boolean isRefreshing() {
		
		if (this.swipeRefreshLayout == null) {
			Trace.logErrorAndErrorConsoleWithMethodName(getClass(),
					"Failed to get swipeRefreshLayout.mRefreshing values b/c " +
								"swipeRefreshLayout == null",
					new Object() {});
		}
		
		// return false if swipeRefreshLayout is null
		return this.swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing();
		
	}
	
	// ===============================================================
	// -                   setRefreshing
	// ===============================================================
	@Override
	public void setRefreshing(boolean refreshing) {
		
		// The layout is only told to change when its state differs from the requested one, so
		// asking for the current state again does nothing. That case also falls through to the
		// error log below, as does a null layout.
		if (this.swipeRefreshLayout != null &&
				swipeRefreshLayout.isRefreshing() != refreshing) {
			
			swipeRefreshLayout.setRefreshing(refreshing);
			
		} else {
			Trace.logErrorAndErrorConsoleWithMethodName(getClass(),
					"Failed to set swipeRefreshLayout.mRefreshing values b/c " +
								"swipeRefreshLayout == null",
					new Object() {});
		}
		
	}
	
}//**** end of CoordlayoutCollapseFabListViewActivity Class ****//

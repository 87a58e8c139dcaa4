/*
 * Builds a screen from one fixed layout with a toolbar, a slide-out navigation drawer, a floating
 * action button and a tab bar over a swipeable pager. onCreate inflates the layout and setup finds
 * each widget and wires it: the drawer toggle first, then the drawer menu and header, the button,
 * the pager pages and finally the tabs. Subclasses supply the fragments, tab icons and menu icons
 * in the shared fields and answer the tab, drawer-item and button callbacks. The tab pass pairs
 * tab i with fragments.get(i) and tabIcons[i], and the drawer pass pairs menu item i with
 * menuIcons[i].
 */
package com.mobile.skustack.activities;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.mobile.skustack.BadgeDrawerToggle;
import com.mobile.skustack.R;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.dialogs.DialogManager;
import com.mobile.skustack.fragments.BaseFragment;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.ui.TintedDrawable;
import com.mobile.skustack.ui.behavior.ScrollAwareFABBehavior;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.ViewUtils;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.LinkedList;
import java.util.List;

import static com.mobile.skustack.log.Trace.printStackTrace;
import static com.mobile.skustack.utils.ConsoleLogger.errorConsole;
import static com.mobile.skustack.utils.ConsoleLogger.infoConsole;

/**
 * A very flexible abstract Activity that uses the following widgets:
 *
 * 1. CoordinatorLayout (used to coordinate multiple Views in a parent-child tree)
 * 2. DrawerLayout (used for the slide-out navigation)
 * 3. TabLayout (used to create individual pages; each item is a Fragment)
 * 4. ViewPagerAdapter (used to show & manage each Fragment item)
 * 5. FloatingActionButton (used as an "action button" or shortcut button somewhere overlayed on the screen)
 *
 * This Activity provides individual hooks to define the following customizable
 * characteristics for any subclass that extends it.
 *
 * 1. Optional FloatingActionButton. When present, you define the click event.
 * 2. Optional NavigationDrawer. When present, you define the click event.
 * 3. Optional TabLayout fragments.
 *
 * This object also provides several other methods for manipulating groups of Fragments and Items.
 * You can manually hide or show the FAB at any time, and it can have its behavior attached or not attached
 * at any time.
 *
 * The NavigationDrawer header shows the current user's name, company, warehouse and company logo.
 */

@SuppressWarnings({"unused", "ConstantConditions"})
public abstract class NaviWithTabsCollapseBarActivity extends CommonActivity {

	protected DrawerLayout mDrawerLayout;
	protected ViewPager viewPager;
	protected Toolbar toolbar;
	protected TabLayout tabLayout;

	protected NavigationView navigationView;
	protected BadgeDrawerToggle drawerToggle;
	protected ColorStateList navigationViewColorStateList;
	protected FloatingActionButton fab;
	protected boolean mIsEnableShipVerify;
	// Read once, when setupViewPager builds the adapter, so fragments added after setup never
	// reach the pager; the tab pass also indexes it by tab position.
	protected List<Fragment> fragments = new LinkedList<>();
	// Both start empty; subclasses must replace them before setup runs, since the drawer and tab
	// passes read them by index there.
	protected int[] menuIcons = new int[]{}, tabIcons = new int[]{};
	private TextView warehouseNameView;
	// Static, so the last selected tab position is shared by every instance of every subclass and
	// outlives the activity.
	public static int currentTab;

	// ====================================================================================

	public void setNavigationViewColorStateList(ColorStateList navigationViewColorStateList) {
		this.navigationViewColorStateList = navigationViewColorStateList;
	}

	public void setMenuIcons(int[] menuIcons) {
		// Replaces the array reference; it only takes effect if called before setupDrawerContent
		// reads it.
		this.menuIcons = menuIcons;
	}

	public void setTabIcons(int[] tabIcons) {
		this.tabIcons = tabIcons;
	}

	// ====================================================================================

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		infoConsole(getClass(), "NaviWithTabsCollapseBarActivity.onCreate(savedInstanceState)");
		// Must come before setup, because every findViewById there searches this inflated layout.
		setContentView(R.layout.activity_navi_tabs_collapsebar);
		setup();
	}

	// Any widget missing from the layout is skipped, leaving its field null. Because onCreate
	// calls this, subclasses must fill fragments, tabIcons and menuIcons before super.onCreate is
	// reached.
	public void setup() {
		infoConsole(getClass(), "NaviWithTabsCollapseBarActivity.setup()");

		this.toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(this.toolbar);

		this.mDrawerLayout = findViewById(R.id.drawer_layout_new);

		this.drawerToggle = new BadgeDrawerToggle(this, this.mDrawerLayout, this.toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
		this.mDrawerLayout.setDrawerListener(this.drawerToggle);
		// Syncs the toolbar toggle icon with the drawer's current open or closed state.
		this.drawerToggle.syncState();
		this.drawerToggle.setBadgeEnabled(false);

		this.navigationView = findViewById(R.id.nav_view);
		if(this.navigationView != null) {
			setupDrawerContent(this.navigationView);
		}

		this.fab = findViewById(R.id.fab);
		if(this.fab != null) {
			setupFloatingActionButton(this.fab);
		}

		this.viewPager = findViewById(R.id.viewpager);
		if(this.viewPager != null) {
			// Runs before the tab pass because setupWithViewPager builds its tabs from the pager's
			// adapter.
			setupViewPager(this.viewPager);
		}

		this.tabLayout = findViewById(R.id.tabs);
		if(this.tabLayout != null) {
			setupTabLayout(this.tabLayout, this.viewPager);
		}

	}

	// ============================================
	// FLOATING ACTION BUTTON
	// ============================================

	protected void hideFloatingActionButton() {
		// Removes the behavior around the visibility change, then attaches a new
		// ScrollAwareFABBehavior, which also resets the margins and gravity.
		disableFloatingActionButtonBehavior();
		this.fab.setVisibility(View.GONE);
		enableFloatingActionButtonBehavior();
	}

	protected void showFloatingActionButton() {
		disableFloatingActionButtonBehavior();
		this.fab.setVisibility(View.VISIBLE);
		enableFloatingActionButtonBehavior();
	}

	protected void disableFloatingActionButtonBehavior() {
		// The cast requires the button's parent to be a CoordinatorLayout; it also requires the
		// layout to have had a fab, since the field is otherwise null.
		CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) fab.getLayoutParams();
		layoutParams.setBehavior(null);
		layoutParams.setAnchorId(View.NO_ID);
		// Setting the params back applies the cleared behavior and anchor to the view.
		fab.setLayoutParams(layoutParams);
	}

	protected void enableFloatingActionButtonBehavior() {
		CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) fab.getLayoutParams();
		layoutParams.setBehavior(new ScrollAwareFABBehavior());
		// 10 dp converted to pixels is applied on all four sides, with the button pinned to the
		// bottom end corner.
		int margin = dp2px(10);
		layoutParams.setMargins(margin, margin, margin, margin);
		layoutParams.gravity = Gravity.BOTTOM | Gravity.END;
		fab.setLayoutParams(layoutParams);
	}


	// ============================================
	// FRAGMENTS
	// ============================================

	protected void addFragment(Fragment fragment) {
		this.fragments.add(fragment);
	}

	protected void addFragment(Fragment frag, String title, @LayoutRes int layoutResource) {
		// The "title" key is read back by the tab pass to label each tab, so each fragment shown
		// as a tab needs arguments made by this overload; the plain overload attaches none.
		Bundle args = new Bundle();

		args.putString("title", title);
		args.putInt("layoutResource", layoutResource);
		frag.setArguments(args);
		infoConsole(getClass(), "addFragment(Fragment frag, String title, int layoutResource) called. Title = " + title);
		addFragment(frag);
	}

	// ====================================================================================

	/**
	 * FLOATING ACTION BUTTON (FAB)
	 */
	private void setupFloatingActionButton(FloatingActionButton fab) {

		fab.setOnClickListener(view -> onFabClicked(fab));

		TintedDrawable tintedDrawable = Skustack.getTintedDrawableFromResourcesCompat(this, R.drawable.ic_search_icon, R.color.white);

		if(tintedDrawable != null) {
			fab.setImageDrawable(tintedDrawable);
		}

	}

	// ====================================================================================

	/**
	 * VIEW PAGER
	 */
	private void setupViewPager(ViewPager viewPager) {

		ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());

		for(int i = 0; i < fragments.size(); i++) {
			Fragment fragment = fragments.get(i);

			// BaseFragment pages take their own getTitle as the page title; any other fragment
			// gets an empty title.
			if(fragment instanceof BaseFragment) {
				BaseFragment baseFragment = (BaseFragment) fragment;
				adapter.addFragment(baseFragment, baseFragment.getTitle());
			}

			else {
				adapter.addFragment(fragment, "");
			}

		}

		viewPager.setAdapter(adapter);
	}

	public class ViewPagerAdapter extends FragmentPagerAdapter {
		/**
		 * Index-aligned with mFragmentTitles: every add and remove touches both lists at the same
		 * index. Neither list is the activity's fragments list, so removing pages here leaves that
		 * list unchanged.
		 */
		private final List<Fragment> mFragments = new LinkedList<>();
		private final List<String> mFragmentTitles = new LinkedList<>();

		public ViewPagerAdapter(FragmentManager manager) {
			super(manager);
		}

		public void removeAllPages() {

			// Removing index 0 repeatedly empties the lists, notifying the pager after each
			// removal.
			while(!mFragments.isEmpty()) {
				removeTabPage(0);
			}

		}

		public void removeTabPage(int index) {
			// An index at or beyond the current size does nothing, and so does any call on an
			// empty adapter.
			if(!mFragments.isEmpty() && index < mFragments.size()) {
				mFragments.remove(index);
				mFragmentTitles.remove(index);
				notifyDataSetChanged();
			}

		}

		public void addFragment(Fragment fragment, String title) {
			mFragments.add(fragment);
			mFragmentTitles.add(title);
			infoConsole(getClass(), "Adapter added fragment. fragment.getClass() = " + fragment.getClass().getSimpleName() + ", index = " + (mFragments.size() - 1));
			notifyDataSetChanged();
		}

		@Override
		public Fragment getItem(int position) {
			return mFragments.get(position);
		}

		@Override
		public int getCount() {
			return mFragments.size();
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// Only the default page title; the tab pass overwrites the visible tab text
			// afterwards.
			return mFragmentTitles.get(position);
		}

	}



	// ====================================================================================

	/**
	 * TAB LAYOUT
	 */
	private void setupTabLayout(TabLayout tabLayout, ViewPager viewPager) {

		tabLayout.setupWithViewPager(viewPager);

		// The selected-tab indicator is drawn in white.
		tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(this, R.color.white));

		tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				// Stored before the subclass callback runs, so the callback can read currentTab.
				currentTab = tab.getPosition();
				NaviWithTabsCollapseBarActivity.this.onTabSelected(tab.getPosition());
			}

			@Override
			public void onTabUnselected(TabLayout.Tab tab) {}

			@Override
			public void onTabReselected(TabLayout.Tab tab) {}

		});


		// Tab i needs tabIcons[i] and a fragment at index i with arguments: with three pages,
		// tabIcons needs at least three entries.
		for(int i = 0; i < tabLayout.getTabCount(); i++) {
			TintedDrawable tintedDrawable = Skustack.getTintedDrawableFromResourcesCompat(this.tabIcons[i], getResources().getColor(R.color.white));
			TabLayout.Tab tab = tabLayout.getTabAt(i);
			tab.setIcon(tintedDrawable);
			// the white placeholder icons look alike: the tab shows the title its fragment was added with
			tab.setText(fragments.get(i).getArguments().getString("title"));
		}


	}

	public abstract void onTabSelected(int position);

	// ====================================================================================

	/**
	 * NAVIGATION DRAWER
	 */
	private void setupDrawerContent(NavigationView navigationView) {

		// Returning true marks the item as selected; the drawer closes only after the subclass
		// handler returns.
		navigationView.setNavigationItemSelectedListener(menuItem -> {
			onNavigationDrawerItemClicked(menuItem);
			this.mDrawerLayout.closeDrawers();
			return true;
		});

		int menuCount = navigationView.getMenu().size();
		int menuIconsCount = this.menuIcons.length;

		// A size mismatch is only logged; setup continues and setNaviItemIcons handles each item
		// on its own.
		if(menuCount != menuIconsCount) {
			String errorMsg = "Error while trying to setup the drawer logo. The size of the R.menu and the size of the menuIcons array don't match!"
				+ "menuCount = " + menuCount + ", menuIconsCount = " + menuIconsCount;
			Trace.logErrorWithMethodName(this, errorMsg, new Object() {});
			errorConsole(getClass(), errorMsg);
		}
		setNaviItemIcons(navigationView);

		// All header widgets come from the drawer's first header view.
		TextView userNameView = navigationView.getHeaderView(0).findViewById(R.id.userNameView);
		TextView serverUrlView = navigationView.getHeaderView(0).findViewById(R.id.serverUrlView);
		LinearLayout warehouseNameLayout = navigationView.getHeaderView(0).findViewById(R.id.warehouseNameLayout);
		this.warehouseNameView = navigationView.getHeaderView(0).findViewById(R.id.warehouseNameView);
		ImageView warehouseNameIcon = navigationView.getHeaderView(0).findViewById(R.id.warehouseNameIcon);
		CircleImageView companyLogo = navigationView.getHeaderView(0).findViewById(R.id.companyLogo);

		String logoUrl = CurrentUser.getInstance().getCompanyLogoUrl();

		// With a non-empty URL Picasso loads the logo into a square of 64 dp scaled to pixels,
		// fitted inside without cropping, and shows the app icon if the load fails; an empty URL
		// shows the app icon directly.
		if(!logoUrl.isEmpty()) {
			int logoSize = ViewUtils.convertDpToPixelScaled(this, 64);

			Picasso.with(this)
				.load(logoUrl)
				.error(R.mipmap.ic_skustack)
				.resize(logoSize, logoSize)
				.centerInside()
				.into(companyLogo);
		}

		else {
			companyLogo.setImageResource(R.mipmap.ic_skustack);
		}

		// One shared listener makes the row, the name text and the icon all open the same
		// warehouse dialog.
		WarehouseChangeClickListener warehouseNameViewClickListener = new WarehouseChangeClickListener();
		warehouseNameLayout.setOnClickListener(warehouseNameViewClickListener);
		this.warehouseNameView.setOnClickListener(warehouseNameViewClickListener);
		warehouseNameIcon.setOnClickListener(warehouseNameViewClickListener);

		if(userNameView != null) {
			userNameView.setText(CurrentUser.getInstance().getUsername());
		}

		if(serverUrlView != null) {
			serverUrlView.setText(CurrentUser.getInstance().getCompanyName());
		}

		if(this.warehouseNameView != null) {
			this.warehouseNameView.setText(CurrentUser.getInstance().getWarehouse().getName());
		}


	}

	private class WarehouseChangeClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Opens the warehouse change dialog
			DialogManager.getInstance().show(NaviWithTabsCollapseBarActivity.this, DialogManager.DIALOG_SELECT_WAREHOUSE);
		}
	}

	// Lets later callers change the header's warehouse name; the field is set only when
	// setupDrawerContent ran, i.e. when the layout has a navigation view.
	public void setWarehouseNameView(String warehouseName) {
		this.warehouseNameView.setText(warehouseName);
	}

	public abstract void onNavigationDrawerItemClicked(MenuItem menuItem);

	protected void setNaviItemIcons(NavigationView navigationView) {
		int menuCount = navigationView.getMenu().size();

		// Each item is handled in its own try, so one failure skips only that item: with five menu
		// items and three icons, items 0 to 2 get icons, and items 3 and 4 log a stack trace and
		// keep their current icons.
		for(int i = 0; i < menuCount; i++) {
			try {
				navigationView.getMenu().getItem(i).setIcon(Skustack.getDrawableFromResources(this.menuIcons[i]));
			} catch(IndexOutOfBoundsException | NullPointerException e) {
				printStackTrace(getClass(), e);
			}
		}

	}

	protected void checkNaviItem(NavigationView navigationView, int index) {
		navigationView.getMenu().getItem(index).setChecked(true);
	}

	public List<Fragment> getFragments() {
		return fragments;
	}

	protected boolean isDrawerOpen() {
		try {
			// Checks the drawer at the start edge; any exception, such as a null drawer layout, is
			// logged and the method returns false.
			return this.mDrawerLayout.isDrawerOpen(GravityCompat.START);
		} catch(Exception exception) {
			printStackTrace(getClass(), exception, "Exception thrown when trying to find if mDrawerLayout drawer is open");
		}

		return false;

	}

	public void closeDrawer() {
		try {
			// Closes the drawer on the left edge; any exception is logged and swallowed.
			this.mDrawerLayout.closeDrawer(Gravity.LEFT);
		} catch(Exception exception) {
			printStackTrace(getClass(), exception, "Exception thrown when trying to close the mDrawerLayout drawer.");
		}

	}


	// ====================================================================================

	/**
	 * FLOATING ACTION BUTTON LISTENER
	 */
	public abstract void onFabClicked(FloatingActionButton fab);

	// ====================================================================================

}

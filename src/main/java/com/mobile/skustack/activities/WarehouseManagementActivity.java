/*
 * Hosts the warehouse-management screen: a tab pager of fragments, a navigation drawer and a
 * floating action button (FAB) that opens filter dialogs on the picklist, fulfillment and
 * receiving tabs. Which tabs appear, and in what order, depends on the current user's subscription
 * type and on whether warehouse bins are enabled. onCreate picks per-tab title, tint, icon and
 * FAB-visibility arrays, and setup then builds the fragments and the drawer in the same order.
 * initCurrentTab, onTabSelected and the animation methods read those arrays by tab position,
 * together with the shared static currentTab and the fabState field, to show, swap, badge or hide
 * the button. onActivityResult reopens search dialogs when a child screen returns, and real-time
 * hub connections are started on create and pointed back at this activity on start and resume.
 */
package com.mobile.skustack.activities;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mobile.skustack.ActivityLauncher;
import com.mobile.skustack.AppSettings;
import com.mobile.skustack.DeviceSignalRHubConnection;
import com.mobile.skustack.ExitCounter;
import com.mobile.skustack.R;
import com.mobile.skustack.RTSSignalRReceiverHubConnection;
import com.mobile.skustack.RTSSignalRSenderHubConnection;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.activities.settings.SettingsActivity;
import com.mobile.skustack.dialogs.BinSearchDialogView;
import com.mobile.skustack.dialogs.DialogManager;
import com.mobile.skustack.enums.POType;
import com.mobile.skustack.enums.PickListType;
import com.mobile.skustack.enums.SkustackSubscriptionType;
import com.mobile.skustack.fragments.WHM_BinLocationFragment;
import com.mobile.skustack.fragments.WHM_FBAFragment;
import com.mobile.skustack.fragments.WHM_OrderFragment;
import com.mobile.skustack.fragments.WHM_PickListFragment;
import com.mobile.skustack.fragments.WHM_ProductFragment;
import com.mobile.skustack.fragments.WHM_ReceivingFragment;
import com.mobile.skustack.fragments.WHM_TasksFragment;
import com.mobile.skustack.fragments.WHM_TransfersFragment;
import com.mobile.skustack.fragments.WHM_WorkOrdersFragment;
import com.mobile.skustack.helpers.BrowserHelper;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.manager.LoginManager;
import com.mobile.skustack.models.fba.FBAPickListFilters;
import com.mobile.skustack.models.picklist.PickListFilters;
import com.mobile.skustack.models.po.ReceiveFilters;
import com.mobile.skustack.models.ui.popup.SettingsPopupList;
import com.mobile.skustack.retrofit.api.calls.GlobalTokenAPICall;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.BadgeDrawableUtils;
import com.mobile.skustack.utils.ConsoleLogger;

import java.util.HashMap;
import java.util.Map;

/**
 * Fills in warehouse-specific tabs, drawer handling and FAB behavior on top of the base activity.
 * It relies on the inherited fragments, tabIcons, fab, navigationView, viewPager and drawerToggle,
 * and on the static currentTab that the base class holds.
 */
public class WarehouseManagementActivity extends NaviWithTabsCollapseBarActivity
{
    /**
     * Tab counts for the three layouts: Enterprise with bins (9), Enterprise without bins (8) and
     * Basic (6). addFragments sizes its icon array from these, so each count must equal the number
     * of addFragment calls in its branch, product tab included.
     */
    private static final byte TABS_COUNT = (byte) 9;
    private static final byte TABS_COUNT_BASIC = (byte)  6;
    private static final byte TABS_COUNT_NO_BINS = (byte) 8;

    /**
     * Action-bar title for each tab position, set in onCreate from the subscription type and the
     * bin setting. For any other subscription type it stays null, and both title setters catch the
     * resulting exception.
     */
    public String[] tabNames;

    /**
     * Tab indexes for the Enterprise-with-bins layout; they must match the order of the
     * addFragment calls in addFragments. Position 3, the orders tab, has no constant because
     * nothing here branches on it.
     */
    private static final byte POSITION_PRODUCT_FRAG = (byte) 0;
    private static final byte POSITION_BIN_FRAG = (byte) 1;
    private static final byte POSITION_PICKLIST_FRAG = (byte) 2;
    private static final byte POSITION_FBA_FRAG = (byte) 4;
    private static final byte POSITION_RECEIVING_FRAG = (byte) 5;
    private static final byte POSITION_TRANSFERS_FRAG = (byte) 6;
    private static final byte POSITION_WORK_ORDERS_FRAG = (byte) 7;
    private static final byte POSITION_TASKS_FRAG = (byte) 8;

    /**
     * Indexes for the layout without the bin tab: every tab after product moves down by one, so
     * picklist is 1 instead of 2. isShowFloatingActionButtonByTab, onFabClicked and
     * setFiltersIconBadge choose between the two sets using isWarehouseBinEnabled.
     */
    private static final byte POSITION_PRODUCT_FRAG_NO_BINS = (byte) 0;
    private static final byte POSITION_PICKLIST_FRAG_NO_BINS = (byte) 1;
    private static final byte POSITION_ORDER_FRAG_NO_BINS = (byte) 2;
    private static final byte POSITION_FBA_FRAG_NO_BINS = (byte) 3;
    private static final byte POSITION_RECEIVING_FRAG_NO_BINS = (byte) 4;
    private static final byte POSITION_TRANSFERS_FRAG_NO_BINS = (byte) 5;
    private static final byte POSITION_WORK_ORDERS_FRAG_NO_BINS = (byte) 6;
    private static final byte POSITION_TASKS_FRAG_NO_BINS = (byte) 7;

    public static final int INDEX_NAVI_ID_SHIP_VERIFY = 0;
    public static final int INDEX_NAVI_ID_WHM = 1;
    public static final int INDEX_NAVI_ID_SETTINGS = 1;
    public static final int INDEX_NAVI_ID_SCAN_QR = 2;
    public static final int INDEX_NAVI_ID_COMPANY = 0;
    public static final int INDEX_NAVI_ID_WEBSITE = 3;

    public static final int INDEX_NAVI_ID_WIKI = 4;
    public static final int INDEX_NAVI_ID_STORE = 5;
    public static final int INDEX_NAVI_ID_REQSUP = 6;
    public static final int INDEX_NAVI_ID_UPDATE = 7;
    public static final int INDEX_NAVI_ID_LOGOUT = 8;

    private final int NAVI_ID_SHIP_VERIFY= R.id.navi_shipverify;
    private final int NAVI_ID_SETTINGS = R.id.navi_settings;
    private final int NAVI_ID_SCANQR = R.id.navi_scan_qr;
    private final int NAVI_ID_WEBSITE = R.id.navi_website;
    private final int NAVI_ID_STORE = R.id.navi_store;
    private final int NAVI_ID_UPGRADE = R.id.navi_upgrade;
    private final int NAVI_ID_WIKI = R.id.navi_wiki;
    private final int NAVI_ID_ANNOUNCE = R.id.navi_announce;
    private final int NAVI_ID_REQSUP = R.id.navi_reqsup;
    private final int NAVI_ID_LOGOUT = R.id.navi_logout;

    /**
     * Background tint resource per tab position for the FAB. onCreate replaces this default for
     * Enterprise and Basic users; initCurrentTab and the expand animations index it by tab
     * position.
     */
    private int[] colorIntArray = new int[]{R.color.colorPrimaryLight,
            R.color.colorPrimaryLight,
            R.color.colorPrimaryLight,
            R.color.colorPrimaryLight,
            R.color.colorPrimaryLight,
            R.color.colorPrimaryLight,
            R.color.colorPrimaryLight,
            R.color.colorPrimaryLight,
            R.color.colorPrimaryLight
    };

    /**
     * Drawable resource per tab for the FAB image, with -1 for tabs that have no button. The
     * non-negative entries sit at the same positions as the true entries of showFabArray.
     */
    private int[] iconIntArray = new int[]{-1,
            -1,
            R.drawable.ic_filter_badged,
            -1,
            R.drawable.ic_filter_badged,
            R.drawable.ic_filter_badged,
            -1,
            -1,
            -1
    };

    /**
     * Whether the FAB belongs on each tab, read by onTabSelected. In this default the true entries
     * are at positions 2, 4 and 5, the picklist, fulfillment and receiving tabs.
     */
    private boolean[] showFabArray = new boolean[]{false, false, true, false, true, true, false, false, false};

    /**
     * Records whether the FAB is currently at full size, so onTabSelected can choose between
     * expanding it, swapping it through a shrink and re-expand, or shrinking it away.
     */
    public enum FabState
    {
        Shrunk,
        Expanded
    };

    /**
     * Starts Shrunk. initCurrentTab sets it directly, and the animation end callbacks set it once
     * each animation finishes.
     */
    private FabState fabState = FabState.Shrunk;

    // Double back to log out
    private ExitCounter exitCounter = new ExitCounter("Press back again to clear");

    /**
     * With the drawer open, back only closes the drawer and cancels any running exit countdown, so
     * the press that closes the drawer never counts toward logout. With the drawer closed, the
     * press goes to the exit counter, which is handed logout as its action.
     */
    @Override
    public void onBackPressed()
    {
        try
        {
            if(isDrawerOpen())
            {
                if(exitCounter.isTimerRunning())
                {
                    exitCounter.cancelExitTimer();
                }

                closeDrawer();
            }
            else
            {
                try
                {
                    exitCounter.onBackPressed(this, this::logout);
                }
                catch(Exception e)
                {
                    Trace.printStackTrace(getClass(), e);
                }
            }
        }
        catch(Exception e)
        {
            Trace.printStackTrace(getClass(), e);
        }

    }

    /**
     * Chooses the per-tab arrays before super.onCreate, using the subscription type and the bin
     * setting; any other subscription type keeps the field defaults and a null tabNames. After
     * base creation it starts the device settings hub and, only when RTC is enabled, the real-time
     * hubs. It then replaces the exit counter so that its message comes from string resources.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        ConsoleLogger.infoConsole(getClass(),  "WarehouseManagementActivity.onCreate(savedInstanceState)");

        try
        {
            // Enterprise with bins: nine titles in the same order that addFragments adds the
            // fragments. The filter icon and the FAB go on picklist (2), fulfillment (4) and
            // receiving (5).
            if(CurrentUser.getInstance().getSubscriptionType() == SkustackSubscriptionType.Enterprise)
            {
                if(CurrentUser.getInstance().isWarehouseBinEnabled())
                {
                    this.tabNames = new String[]{getString(R.string.product3),
                            getString(R.string.bin2),
                            getString(R.string.PickList),
                            getString(R.string.order),
                            getString(R.string.fulfillment),
                            getString(R.string.Receiving),
                            getString(R.string.transfers),
                            getString(R.string.work_orders),
                            getString(R.string.tasks)
                    };
                    colorIntArray = new int[]{R.color.colorAccent,
                            R.color.colorAccent,
                            R.color.colorAccent,
                            R.color.colorAccent,
                            R.color.colorAccent,
                            R.color.colorAccent,
                            R.color.colorAccent,
                            R.color.colorAccent
                    };
                    iconIntArray = new int[]{-1,
                            -1,
                            R.drawable.ic_filter_badged,
                            -1,
                            R.drawable.ic_filter_badged,
                            R.drawable.ic_filter_badged,
                            -1,
                            -1
                    };
                    showFabArray = new boolean[]{false, false, true, false, true, true, false, false, false};
                }
                else
                {
                    // Without bins the bin tab is dropped and each later tab shifts down one, so
                    // the filter icon and FAB positions become 1, 3 and 4, matching the _NO_BINS
                    // constants.
                    this.tabNames = new String[]{
                            getString(R.string.product3),
                            getString(R.string.PickList),
                            getString(R.string.order),
                            getString(R.string.fulfillment),
                            getString(R.string.Receiving),
                            getString(R.string.transfers),
                            getString(R.string.work_orders),
                            getString(R.string.tasks)
                    };
                    colorIntArray = new int[]{R.color.colorAccent,
                            R.color.colorAccent,
                            R.color.colorAccent,
                            R.color.colorAccent,
                            R.color.colorAccent,
                            R.color.colorAccent,
                            R.color.colorAccent
                    };
                    iconIntArray = new int[]{-1,
                            R.drawable.ic_filter_badged,
                            -1,
                            R.drawable.ic_filter_badged,
                            R.drawable.ic_filter_badged,
                            -1,
                            -1
                    };
                    showFabArray = new boolean[]{false, true, false, true, true, false, false, false};
                }
            }
            else if(CurrentUser.getInstance().getSubscriptionType() == SkustackSubscriptionType.Basic)
            {
                // Basic: six titles ordered as in the Basic branch of addFragments. The last three
                // tabs get the gray tint, and no tab has a filter icon or a FAB.
                this.tabNames = new String[]{getString(R.string.product3),
                        getString(R.string.order),
                        getString(R.string.transfers),
                        getString(R.string.PickList),
                        getString(R.string.fulfillment),
                        getString(R.string.Receiving)
                };
                colorIntArray = new int[]{R.color.colorPrimaryLight,
                        R.color.colorPrimaryLight,
                        R.color.colorPrimaryLight,
                        R.color.grayLight,
                        R.color.grayLight,
                        R.color.grayLight
                };
                iconIntArray = new int[]{-1,
                        -1,
                        -1,
                        -1,
                        -1,
                        -1
                };
                showFabArray = new boolean[]{false, false, false, false, false, false};
            }
        }
        catch(Exception e)
        {
            Trace.printStackTrace(getClass(), e);
        }

        // Placed after the try block, so the per-tab arrays are chosen before any base-class
        // creation runs, even if choosing them threw.
        super.onCreate(savedInstanceState);

        initDynamicSettingsHub();

        // The real-time hubs are only started for users with RTC enabled; the device settings hub
        // above starts for everyone.
        if(CurrentUser.getInstance().isRTCEnabled() == true)
        {
            initRTSHubs();
        }

        exitCounter = new ExitCounter(getString(R.string.press_back_logout));
    }

    /**
     * Hands this activity to the shared device hub connection singleton; onCreate calls it each
     * time the activity is created.
     */
    private void initDynamicSettingsHub()
    {
        DeviceSignalRHubConnection
            .getInstance()
                .initHub(this);
    }

    /**
     * Fetches a global token first and only then starts the receiver hub and then the sender hub.
     * The failure callback does nothing, so without a token neither hub is started. Both callbacks
     * return null to satisfy their functional interfaces.
     */
    protected void initRTSHubs()
    {
        GlobalTokenAPICall.getToken((String token) ->
        {
            RTSSignalRReceiverHubConnection
                .getInstance()
                    .initHub(this);

            RTSSignalRSenderHubConnection
                .getInstance()
                    .initHub(this);

            return null;
        }, () -> null);

    }

    /**
     * Builds the tabs and the drawer for the current user. addFragments must fill fragments and
     * tab icons, and setMenuIcons must supply the drawer icons, before super.setup. The
     * ship-verify menu swap, the checked item, hiding the upgrade entry and the first tab init all
     * come after super.setup.
     */
    @Override
    public void setup()
    {
        ConsoleLogger.infoConsole(getClass(), "WarehouseManagementActivity.setup()");

        // Initially select product tab
        currentTab = 0;

        addFragments();

        // The stored ship-verify flag is kept so updateNavigationMenu can later tell whether the
        // setting changed while the user was away.
        this.mIsEnableShipVerify = AppSettings.isEnableShipVerify();

        setMenuIcons(this.mIsEnableShipVerify);

        // used to set color of navi list item when not checked, checked, and by default
        int[][] states = new int[][] {
                new int[] { -android.R.attr.state_checked    }, // not checked
                new int[] {  android.R.attr.state_checked    }, // checked
                new int[] {}
        };
        // Colors pair by index with the states above: unchecked items get primary, the checked
        // item gets accent, and the empty state set gets primary as a fallback. The empty set
        // matches any item, so it has to stay last.
        int[] colors = new int[] {
                getResources().getColor(R.color.colorPrimary),
                getResources().getColor(R.color.colorAccent    ),
                getResources().getColor(R.color.colorPrimary)
        };

        ColorStateList csl = new ColorStateList(states, colors);

        setNavigationViewColorStateList(csl);

        // A length mismatch is only logged; setup carries on regardless.
        if ( this.tabIcons.length != fragments.size() )
        {
            ConsoleLogger.errorConsole(getClass(),  "ERROR ( tabIcons.length != fragments.size() ) tabIcons.length  = " + tabIcons.length + ", mFragments.size  = " + fragments.size());
        }

        super.setup();

        ConsoleLogger.infoConsole(getClass(), "WarehouseManagementActivity.setup() cont'd");

        // With ship verify on, the menu is replaced by the variant that holds the ship-verify
        // entry, so its items line up with the ten icons supplied by setMenuIcons(true).
        if(this.mIsEnableShipVerify)
        {
            this.navigationView.getMenu().clear();
            this.navigationView.inflateMenu(R.menu.activity_navi_drawer);
            this.setNaviItemIcons(this.navigationView);
        }

        // Marks the entry at index 1 as checked so that it takes the accent color from the state
        // list.
        this.checkNaviItem(this.navigationView, 1);

        // Finds the upgrade entry and hides it for Enterprise users; other subscriptions keep it
        // visible.
        MenuItem logoutItem = this.navigationView.getMenu().findItem(R.id.navi_upgrade);

        if(CurrentUser.getInstance().getSubscriptionType() == SkustackSubscriptionType.Enterprise)
        {
            logoutItem.setVisible(false);
        }

        // Shows the title and FAB state for tab 0, then moves the pager to that tab with a smooth
        // scroll.
        this.initCurrentTab(this.currentTab);
        this.viewPager.setCurrentItem(this.currentTab, true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_whm, menu);
        return true;
    }

    /**
     * Reapplies the current tab's FAB, badge and title whenever window focus changes. For example,
     * closing a filter dialog re-reads the filter state for the badge.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        initCurrentTab();
    }

    /**
     * Rebuilds the drawer for the given ship-verify setting. It clears the menu and inflates the
     * matching one, then sets an icon list of matching length before applying the icons. It
     * rechecks index 1 and hides the upgrade entry for Enterprise users.
     */
    public void setNavigationMenu(boolean enableShipVerify)
    {
        this.navigationView.getMenu().clear();
        this.navigationView.inflateMenu( (enableShipVerify ? R.menu.activity_navi_drawer : R.menu.activity_navi_drawer_2) );

        // Looked up right after inflation, while the freshly inflated item is in the menu.
        MenuItem updateItem = this.navigationView.getMenu().findItem(R.id.navi_upgrade);

        this.setMenuIcons(enableShipVerify);
        this.setNaviItemIcons(this.navigationView);
        this.checkNaviItem(this.navigationView, 1);

        if(CurrentUser.getInstance().getSubscriptionType() == SkustackSubscriptionType.Enterprise)
        {
            updateItem.setVisible(false);
        }
    }

    /**
     * If someone changes the setting in SettingsActivity which enables/disables
     * the Ship-Verify feature, this method will be called after they return
     * to this Activity.
     */
    public void updateNavigationMenu()
    {
        boolean isEnableShipVerify = AppSettings.isEnableShipVerify();

        // Rebuilds the drawer only when the stored flag differs from the setting. For example,
        // stored true with the setting now false triggers a rebuild; returning from settings with
        // nothing changed leaves the drawer as it is.
        if(isEnableShipVerify != this.mIsEnableShipVerify)
        {
            this.mIsEnableShipVerify = isEnableShipVerify;

            ConsoleLogger.infoConsole(getClass(), "Value of AppSettings.isEnableShipVerify() has changed since last we were inside this Activity. We must update the Menu items to reflect this change");

            setNavigationMenu(this.mIsEnableShipVerify);
        }
        else
        {
            ConsoleLogger.infoConsole(getClass(), "Value of AppSettings.isEnableShipVerify() is the same, no change/update needed of Menu items.");
        }
    }

    /**
     * The icon order mirrors the drawer entries. The ship-verify list has ten icons; the other
     * list has nine, the same list without the leading ship-verify icon. Each list must stay in
     * step with its menu resource.
     */
    public void setMenuIcons(boolean isEnableShipVerify)
    {
        if(isEnableShipVerify)
        {
            setMenuIcons(new int[] {
                    R.drawable.action_shipverify,
                    R.drawable.action_settings,
                    R.drawable.action_scan_warehouse_event,
                    R.drawable.action_skustack,
                    R.drawable.action_store_cart,
                    R.drawable.action_help,
                    R.drawable.ic_announcements,
                    R.drawable.action_support,
                    R.drawable.action_refresh,
                    R.drawable.action_logout
            });
        }
        else
        {
            setMenuIcons(new int[] {
                    R.drawable.action_settings,
                    R.drawable.action_scan_warehouse_event,
                    R.drawable.action_skustack,
                    R.drawable.action_store_cart,
                    R.drawable.action_help,
                    R.drawable.ic_announcements,
                    R.drawable.action_support,
                    R.drawable.action_refresh,
                    R.drawable.action_logout
            });
        }
    }

    /**
     * Acts only on RESULT_OK. Each branch matches a request code and may also check the current
     * tab or a stored don't-dismiss preference. It then reads the fromClass extra naming the
     * returning screen and reopens the matching search dialog, so the user can start the next
     * item. All branches except the settings one catch their own exceptions.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // If RESULT_OK
        if (resultCode == RESULT_OK)
        {
            // REQUEST_UPDATE_NAVI_MENU_SETTINGS is the request code used when Settings is opened
            // from the drawer.
            if (requestCode == ActivityLauncher.REQUEST_UPDATE_NAVI_MENU_SETTINGS)
            {
                // Expects the result Intent to carry a fromClass extra, which is trimmed and then
                // compared without regard to case.
                String fromClass = data.getStringExtra("fromClass").trim();

                if (fromClass.equalsIgnoreCase("SettingsActivity"))
                {
                    ConsoleLogger.infoConsoleSpam(getClass(), "fromClass = SettingsActivity", 3);
                    updateNavigationMenu();
                }
            }
            else if (requestCode == ActivityLauncher.REQUEST_OPEN_PICKLIST_ORDERBASED_SHIPVERIFY_SEARCH_DIALOG)
            {
                try
                {
                    // Applies only without bins and on tab 1, which is the picklist tab in that
                    // layout.
                    if (!CurrentUser.getInstance().isWarehouseBinEnabled() && currentTab == 1)
                    {
                        String fromClass = data.getStringExtra("fromClass").trim();

                        if(fromClass.equalsIgnoreCase("PickListOrderBasedWithShipVerify"))
                        {
                            ConsoleLogger.infoConsoleSpam(getClass(), "fromClass = PickListOrderBasedWithShipVerify", 3);

                            // Show DialogView enter picklist name
                            Map<String, Object> data2 = new HashMap<String, Object>();
                            // Ties the picklist search dialog to order-based ship-verify
                            // picklists; the package-based branch below differs only in this type
                            // value.
                            data2.put("PickListType", PickListType.OrderBased_ShipVerify);
                            DialogManager.getInstance().show(this, DialogManager.DIALOG_PICKLIST_SEARCH, data2);
                        }
                        else if(fromClass.equalsIgnoreCase("PickListPackageBasedWithShipVerify"))
                        {
                            ConsoleLogger.infoConsoleSpam(getClass(), "fromClass = PickListPackageBasedWithShipVerify", 3);

                            // Show DialogView enter picklist name
                            Map<String, Object> data2 = new HashMap<String, Object>();
                            data2.put("PickListType", PickListType.PackageBased_ShipVerify);
                            DialogManager.getInstance().show(this, DialogManager.DIALOG_PICKLIST_SEARCH, data2);
                        }
                    }
                }
                catch (Exception e)
                {
                    Trace.printStackTrace(this.getClass(),e);
                }
            }
            else if (requestCode == ActivityLauncher.REQUEST_OPEN_PICKLIST_ORDERBASED_SEARCH_DIALOG)
            {
                try
                {
                    // A preference of 0 lets the dialog reopen. The tab check then requires the
                    // picklist tab, which is 2 with bins and 1 without, and otherwise returns
                    // early; nothing follows in the method, so the early return skips only this
                    // branch.
                    if (Skustack.getPreferenceInt("ORDER_PICKLIST_DONT_DISMISS_DIALOG") == 0)
                    {
                        if (CurrentUser.getInstance().isWarehouseBinEnabled())
                        {
                            if (currentTab != 2)
                            {
                                return;
                            }
                        }
                        else if (currentTab != 1)
                        {
                            return;
                        }

                        String fromClass = data.getStringExtra("fromClass").trim();

                        if (fromClass.equalsIgnoreCase("PickListOrderBasedActivityPageThree"))
                        {
                            ConsoleLogger.infoConsole(getClass(), "fromClass = " + fromClass);

                            // Show DialogView enter picklist name
                            Map<String, Object> data2 = new HashMap<String, Object>();
                            // Opens the same picklist search dialog as the ship-verify branches,
                            // here set to plain order-based picklists.
                            data2.put("PickListType", PickListType.OrderBased);
                            DialogManager.getInstance().show(this, DialogManager.DIALOG_PICKLIST_SEARCH, data2);
                        }
                    }
                }
                catch (Exception e)
                {
                    Trace.printStackTrace(this.getClass(),e);
                }
            }
            else if (requestCode == ActivityLauncher.REQUEST_OPEN_PRODUCT_SEARCH_DIALOG_FROM_PRODUCT_BINS)
            {
                try
                {
                    // With bins enabled and on the bin tab, this branch only logs the source
                    // screen; no dialog is shown.
                    if(CurrentUser.getInstance().isWarehouseBinEnabled() && currentTab == 1)
                    {
                        String fromClass = data.getStringExtra("fromClass").trim();

                        if(fromClass.equalsIgnoreCase("ProductWarehouseBinsActivity"))
                        {
                            ConsoleLogger.infoConsole(getClass(), "fromClass = " + fromClass);
                        }
                    }
                }
                catch (Exception e)
                {
                    Trace.printStackTrace(this.getClass(),e);
                }
            }
            else if (requestCode == ActivityLauncher.REQUEST_OPEN_FBA_REMOVAL_SEARCH_DIALOG)
            {
                try
                {
                    // Either of two transfer request screens reopens the FBA removal search when
                    // the preference is 0. The dialog gets an empty data map.
                    if (Skustack.getPreferenceInt("FBA_BOX_REMOVAL_DONT_DISMISS_DIALOG") == 0)
                    {
                        String fromClass = data.getStringExtra("fromClass").trim();

                        if(fromClass.equalsIgnoreCase("WarehouseInventoryTransferRequestDetailsActivity") || fromClass.equalsIgnoreCase("WarehouseInventoryTransferRequestProgressActivity"))
                        {
                            ConsoleLogger.infoConsoleSpam(getClass(), "fromClass = WarehouseInventoryTransferRequestDetailsActivity", 3);
                            HashMap<String, Object> data2 = new HashMap<String, Object>();

                            DialogManager.getInstance().show(this, DialogManager.DIALOG_SEARCH_FBA_REMOVAL, data2);
                        }
                    }
                }
                catch (Exception e)
                {
                    Trace.printStackTrace(this.getClass(),e);
                }
            }
            else if (requestCode == ActivityLauncher.REQUEST_OPEN_RECEIVE_PO_SEARCH_DIALOG)
            {
                try
                {
                    // Reopens the receiving search, set to purchase orders, when the preference is
                    // 0 and the source is the PO receive screen.
                    if (Skustack.getPreferenceInt("RECEIVING_PO_DONT_DISMISS_DIALOG") == 0)
                    {
                        String fromClass = data.getStringExtra("fromClass").trim();
                        if (fromClass.equalsIgnoreCase("POReceiveActivity"))
                        {
                            ConsoleLogger.infoConsoleSpam(getClass(), "fromClass = POReceiveActivity", 3);

                            Map<String, Object> data2 = new HashMap<String, Object>();
                            data2.put("POType", POType.PurchaseOrder);
                            DialogManager.getInstance().show(this, DialogManager.DIALOG_RECEIVE_PO_SEARCH, data2);
                        }
                    }
                }
                catch (Exception e)
                {
                    Trace.printStackTrace(this.getClass(),e);
                }
            }
            else if (requestCode == ActivityLauncher.REQUEST_OPEN_CYCLE_COUNTS_DIALOG)
            {
                try
                {
                    // This branch goes ahead when its preference equals 1, not 0 as in the other
                    // don't-dismiss checks.
                    if (Skustack.getPreferenceInt("CYCLE_COUNTS_DONT_DISMISS_DIALOG") == 1)
                    {
                        String fromClass = data.getStringExtra("fromClass").trim();
                        if (fromClass.equalsIgnoreCase("CycleCountBinAuditActivity") || fromClass.equalsIgnoreCase("FindPendingCycleCountBinAuditsActivity"))
                        {
                            ConsoleLogger.infoConsoleSpam(getClass(), "fromClass = CycleCountBinAuditActivity", 3);

                            Map<String, Object> data2 = new HashMap<String, Object>();
                            // The bin search dialog is told which activity to launch after a bin
                            // is chosen and which BinSearchDialogView action to perform.
                            data2.put("ActivityToLaunch", CycleCountBinAuditActivity.class);
                            data2.put("BinSearchDialogViewAction", BinSearchDialogView.BinSearchDialogViewAction.CycleCountBinStart);
                            DialogManager.getInstance().show(this, DialogManager.DIALOG_BIN_SEARCH, data2);
                        }
                    }
                }
                catch (Exception e)
                {
                    Trace.printStackTrace(this.getClass(),e);
                }
            }
        }//end: if RESULT_OK
    }

    /**
     * Only the settings item is handled here: it opens the settings popup list and consumes the
     * click. Any other item goes to the base class.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int itemId = item.getItemId();

        ConsoleLogger.infoConsole(getClass(), "onOptionsItemSelected");

        if (itemId == R.id.settings)
        {
            SettingsPopupList.getInstance(this).show();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * refresh the current Activity
     */
    public void refresh()
    {
        // collapse side menu
        this.closeDrawer();

        // create Intent instance
        Intent intent = getIntent();

        // restart in a cleared task
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);

        // Resets the shared launcher state before this instance finishes and the original Intent
        // is started again, so any extras it carried reach the new instance.
        ActivityLauncher.getInstance().reset();

        // finish current Activity
        finish();

        // restart Activity
        startActivity(intent);
    }

    /**
     * Rebuilds the pager's fragment list from scratch. It clears the list, sizes the tab icon
     * array from the layout's tab count, and adds product first and then the rest of the layout's
     * tabs, writing each icon at the index its fragment lands on. For example, Enterprise without
     * bins gives 8 slots, and picklist is added second, so nav_picklist goes at index 1. The
     * POSITION constants and the per-tab arrays in onCreate all assume this order.
     */
    private void addFragments()
    {
        // Clearing first keeps a repeated setup from appending a second set of tabs.
        fragments.clear();
        ConsoleLogger.infoConsole(getClass(), "fragments.clear()");

        boolean isWarehouseBinEnabled = CurrentUser.getInstance().isWarehouseBinEnabled();

        boolean isEnterpriseVersion = (CurrentUser.getInstance().getSubscriptionType() == SkustackSubscriptionType.Enterprise);

        int intTabsCount = 0;

        // Enterprise picks 9 or 8 tabs depending on bins; any non-Enterprise subscription gets the
        // 6-tab layout.
        if( isEnterpriseVersion )
        {
            if( isWarehouseBinEnabled ) { intTabsCount = TABS_COUNT; }

            else{ intTabsCount = TABS_COUNT_NO_BINS; }
        }

        else{ intTabsCount = TABS_COUNT_BASIC; }

        int[] tabIconIds = new int[ intTabsCount ];

        ConsoleLogger.infoConsole(getClass(), "isEnterpriseVersion: " + isEnterpriseVersion);
        ConsoleLogger.infoConsole(getClass(), "isWarehouseBinEnabled: " + isWarehouseBinEnabled);
        ConsoleLogger.infoConsole(getClass(), "tabIcons.length: " + tabIconIds.length);

        // Product is added before branching, so it is index 0 in every layout; each branch still
        // writes the product icon at index 0 itself.
        addFragment(new WHM_ProductFragment(), getString(R.string.product3), R.layout.layout_whm_fragment );

        // If they are Enterprise Level
        if( isEnterpriseVersion )
        {
            // If Bin Location is enabled
            if( isWarehouseBinEnabled )
            {
                // PRODUCT
                tabIconIds[0] = R.drawable.nav_products;

                // BINS
                addFragment(new WHM_BinLocationFragment(), getString(R.string.bins), R.layout.layout_whm_fragment );

                tabIconIds[1] = R.drawable.nav_bin;

                // PICKLIST
                addFragment(new WHM_PickListFragment(), getString(R.string.PickList), R.layout.layout_whm_fragment );

                tabIconIds[2] = R.drawable.nav_picklist;

                // ORDERS
                addFragment(new WHM_OrderFragment(), getString(R.string.order), R.layout.layout_whm_fragment );

                tabIconIds[3] = R.drawable.nav_orders;

                // FBA ORDERS
                addFragment(new WHM_FBAFragment(), getString(R.string.fbaPicklist), R.layout.layout_whm_fragment );

                tabIconIds[4] = R.drawable.nav_fulfillment;

                // RECEIVING
                addFragment(new WHM_ReceivingFragment(), getString(R.string.Receiving), R.layout.layout_whm_fragment );

                tabIconIds[5] = R.drawable.nav_receiving;

                // TRANSFERS
                addFragment(new WHM_TransfersFragment(), getString(R.string.transfers_misc), R.layout.layout_whm_fragment );

                tabIconIds[6] = R.drawable.nav_transfers;

                // WORK ORDERS
                addFragment(new WHM_WorkOrdersFragment(), getString(R.string.work_orders), R.layout.layout_whm_fragment );

                tabIconIds[7] = R.drawable.nav_workorders;

                // TASKS
                addFragment(new WHM_TasksFragment(), getString(R.string.tasks), R.layout.layout_whm_fragment);

                tabIconIds[8] = R.drawable.nav_tasks;
            }
            else
            {
                // PRODUCTS
                tabIconIds[0] = R.drawable.nav_products;

                // PICKLIST
                addFragment(new WHM_PickListFragment(), getString(R.string.PickList), R.layout.layout_whm_fragment );

                tabIconIds[1] = R.drawable.nav_picklist;

                // ORDER
                addFragment(new WHM_OrderFragment(), getString(R.string.order), R.layout.layout_whm_fragment );

                tabIconIds[2] = R.drawable.nav_orders;

                // FULFILLMENT
                addFragment(new WHM_FBAFragment(), getString(R.string.fbaPicklist), R.layout.layout_whm_fragment);

                tabIconIds[3] = R.drawable.nav_fulfillment;

                // Receiving
                addFragment(new WHM_ReceivingFragment(), getString(R.string.Receiving), R.layout.layout_whm_fragment);

                tabIconIds[4] = R.drawable.nav_receiving;

                // TRANSFERS
                addFragment(new WHM_TransfersFragment(), getString(R.string.transfers_misc), R.layout.layout_whm_fragment);

                tabIconIds[5] = R.drawable.nav_transfers;

                // WORK ORDERS
                addFragment(new WHM_WorkOrdersFragment(), getString(R.string.work_orders), R.layout.layout_whm_fragment);

                tabIconIds[6] = R.drawable.nav_workorders;

                // TASKS
                addFragment(new WHM_TasksFragment(), getString(R.string.tasks), R.layout.layout_whm_fragment);

                tabIconIds[7] = R.drawable.nav_tasks;
            }
        }
        else
        {
            tabIconIds[0] = R.drawable.nav_products;

            // ORDER
            addFragment(new WHM_OrderFragment(), getString(R.string.order), R.layout.layout_whm_fragment );

            tabIconIds[1] = R.drawable.nav_orders;

            // TRANSFERS
            addFragment(new WHM_TransfersFragment(), getString(R.string.transfers_misc), R.layout.layout_whm_fragment );

            tabIconIds[2] = R.drawable.nav_transfers;

            // PICKLIST
            addFragment(new WHM_PickListFragment(), getString(R.string.PickList), R.layout.layout_whm_fragment);

            tabIconIds[3] = R.drawable.nav_picklist;

            // FULFILLMENT
            addFragment(new WHM_FBAFragment(), getString(R.string.fbaPicklist), R.layout.layout_whm_fragment);

            tabIconIds[4] = R.drawable.nav_fulfillment;

            // Receiving
            addFragment(new WHM_ReceivingFragment(), getString(R.string.Receiving), R.layout.layout_whm_fragment);

            tabIconIds[5] = R.drawable.nav_receiving;
        }

        // Hands the finished icon array to the base class; setup then logs if tabIcons and
        // fragments differ in length.
        this.setTabIcons( tabIconIds );
    }
    /**
     * True when the current tab is picklist, fulfillment or receiving for the active layout:
     * positions 2, 4 and 5 with bins, and 1, 3 and 4 without.
     */
    private boolean isShowFloatingActionButtonByTab()
    {
        if(CurrentUser.getInstance().isWarehouseBinEnabled())
        {
            return (currentTab == POSITION_PICKLIST_FRAG || currentTab == POSITION_FBA_FRAG || currentTab == POSITION_RECEIVING_FRAG);
        }
        else
        {
            return (currentTab == POSITION_PICKLIST_FRAG_NO_BINS || currentTab == POSITION_FBA_FRAG_NO_BINS || currentTab == POSITION_RECEIVING_FRAG_NO_BINS);
        }
    }

    /**
     * Public entry used by the focus and lifecycle callbacks; it applies the shared currentTab.
     */
    public void initCurrentTab()
    {
        this.initCurrentTab(this.currentTab);
    }

    /**
     * Sets the FAB for a tab without animation, setting fabState to match, and then sets the
     * title. A shown FAB is tinted from colorIntArray, given a white-tinted drawable from
     * iconIntArray and badged from the filter state. The two separate try blocks keep a FAB
     * failure from skipping the title update.
     */
    private void initCurrentTab(int tabPositionInt)
    {
        try
        {
            if( isShowFloatingActionButtonByTab() )
            {
                this.fabState = FabState.Expanded;

                showFloatingActionButton();

                // The tint is indexed by the argument while the icon below uses currentTab; the
                // public overload passes currentTab, so both refer to the same tab.
                this.fab.setBackgroundTintList(this.getResources().getColorStateList(this.colorIntArray[ tabPositionInt ]));

                // Cast to LayerDrawable because setFiltersIconBadge takes one; a failed cast is
                // caught and logged by the surrounding try.
                LayerDrawable draw = (LayerDrawable) Skustack.getDrawableFromResourcesCompat(this, this.iconIntArray[ currentTab ], this.getResources().getColor(R.color.white));

                setFiltersIconBadge(draw);

                this.fab.setImageDrawable(draw);
            }
            else
            {
                hideFloatingActionButton();
                // On tabs without filters the button is hidden and its behavior turned off before
                // fabState is set to Shrunk.
                disableFloatingActionButtonBehavior();

                this.fabState = FabState.Shrunk;
            }
        }
        catch(Exception e)
        {
            Trace.printStackTrace(this.getClass(), e);
        }

        try
        {
            // A null tabNames or an out-of-range position is caught here and only printed.
            this.setTitle(tabNames[ tabPositionInt ]);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Routes drawer clicks by item id; any id not listed falls through and is ignored.
     */
    @Override
    public void onNavigationDrawerItemClicked(MenuItem menuItem)
    {
        ConsoleLogger.infoConsole(getClass(), "onNavigationDrawerItemClicked");

        int itemId = menuItem.getItemId();

        ConsoleLogger.infoConsole(getClass(), "menuItem.getItemId() = " + itemId);

        switch( itemId )
        { // Handle navigation view item clicks here.
            case R.id.navi_shipverify:
                ActivityLauncher.getInstance().startActivityWithSlideTransition(this, ShipVerifyActivity.class);
            break;

            case R.id.navi_settings:
                ConsoleLogger.infoConsole(getClass(), "NAVI_ID_SETTINGS CLICKED");

                // Uses REQUEST_UPDATE_NAVI_MENU_SETTINGS so the result is routed to
                // updateNavigationMenu in onActivityResult.
                ActivityLauncher.getInstance().startActivityWithSlideTransition_ForResult(this, SettingsActivity.class, ActivityLauncher.REQUEST_UPDATE_NAVI_MENU_SETTINGS);
            break;

            case R.id.navi_scan_qr:
                ConsoleLogger.infoConsole(getClass(), "NAVI_ID_SCANQRCODE CLICKED");
                // Opens the warehouse event QR scan dialog without extra data.
                DialogManager.getInstance().show(this, DialogManager.DIALOG_WAREHOUSE_EVENT_SCAN_QR_CODE);
            break;

            case R.id.navi_website:
                // The website, wiki and store entries each open an external page through
                // BrowserHelper.
                BrowserHelper.launchBrowser(this, "vendor.example");
            break;

            case R.id.navi_wiki:
                BrowserHelper.launchBrowser(this, "help.vendor.example");
            break;

            case R.id.navi_store:
                BrowserHelper.launchBrowser(this, "store.example");
            break;

            case R.id.navi_reqsup:
                ConsoleLogger.infoConsole(getClass(), "NAVI_ID_REQSUP CLICKED");

                HashMap<String, Object> data2 = new HashMap<String, Object>();
                // Opens the support request dialog with an empty data map.
                DialogManager.getInstance().show(this, DialogManager.DIALOG_Create_Ticket, data2);
            break;

            case R.id.navi_upgrade:
                // Despite its id, the upgrade entry opens the client info dialog; setup and
                // setNavigationMenu hide it for Enterprise users.
                DialogManager.getInstance().show(this, DialogManager.DIALOG_GET_CLIENT_INFO);
            break;

            case R.id.navi_logout:
                ConsoleLogger.infoConsole(getClass(), "NAVI_ID_LOGOUT CLICKED");

                this.logout();
            break;

            case R.id.navi_announce:
                // Announcements open only when real-time connect is on; otherwise a warning toast
                // is shown.
                if(CurrentUser.getInstance().isRTCEnabled() == true){ ActivityLauncher.getInstance().startActivityWithSlideTransition(this, ViewAnnouncementsActivity.class, true);}

                else{ ToastMaker.warning("Real Time Connect is not enabled!"); }
            break;
        }
    }

    /**
     * Opens the filter dialog for the current tab, resolved by the same bin-dependent positions as
     * isShowFloatingActionButtonByTab. On any other tab the click does nothing.
     */
    @Override
    public void onFabClicked(FloatingActionButton fab)
    {
        if( CurrentUser.getInstance().isWarehouseBinEnabled() )
        {
            if( currentTab == POSITION_PICKLIST_FRAG )
            {
                // PICKLISTS
                DialogManager.getInstance().show(this, DialogManager.DIALOG_PICKLIST_FILTERS);
            }
            else if( currentTab == POSITION_FBA_FRAG )
            {
                // FBA PICKLISTS
                DialogManager.getInstance().show(this, DialogManager.DIALOG_FBA_PICKLIST_FILTERS);
            }
            else if( currentTab == POSITION_RECEIVING_FRAG )
            {
                // RECEIVING
                DialogManager.getInstance().show(this, DialogManager.DIALOG_RECEIVE_FILTERS);
            }
        }
        else
        {
            if( currentTab == POSITION_PICKLIST_FRAG_NO_BINS )
            {
                // PICKLISTS
                DialogManager.getInstance().show(this, DialogManager.DIALOG_PICKLIST_FILTERS);
            }
            else if( currentTab == POSITION_FBA_FRAG_NO_BINS )
            {
                // FBA PICKLISTS
                DialogManager.getInstance().show(this, DialogManager.DIALOG_FBA_PICKLIST_FILTERS);
            }
            else if( currentTab == POSITION_RECEIVING_FRAG_NO_BINS )
            {
                // RECEIVING
                DialogManager.getInstance().show(this, DialogManager.DIALOG_RECEIVE_FILTERS);
            }
        }
    }


    /**
     * Drives the FAB by comparing the tab's showFabArray entry with fabState. Shown and shrunk
     * expands it; shown and expanded shrinks and re-expands it so the tint and icon swap while it
     * is small. Hidden and expanded shrinks it away; hidden and shrunk needs nothing. The title is
     * then set from tabNames.
     */
    @Override
    public void onTabSelected(int position)
    {
        if(this.showFabArray[position] == true)
        {
            if (this.fabState == FabState.Shrunk)
            {
                runFabExpandAnim(this.fab, position);
            }
            else if (this.fabState == FabState.Expanded)
            {
                runFabShrinkThenExpandAnim(this.fab, position);
            }

            // Behavior is enabled right away for a shown tab, even while the expand animation is
            // still running.
            enableFloatingActionButtonBehavior();
        }
        else
        {
            if (this.fabState == FabState.Expanded)
            {
                runFabShrinkAnim(this.fab);

                disableFloatingActionButtonBehavior();
            }
        }

        try
        {
            this.setTitle(tabNames[ position ]);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Shrinks to 20% around the center over 150 ms with deceleration, swaps the tint and filter
     * icon while the button is small, then grows back over 100 ms with acceleration. fabState
     * becomes Expanded when the shrink ends, just as the expand starts.
     */
    private void runFabShrinkThenExpandAnim(final FloatingActionButton fab, final int tabPosition)
    {
        ConsoleLogger.infoConsole(getClass(), "runFabShrinkThenExpandAnim");

        // Create shrink animation
        fab.clearAnimation();

        ScaleAnimation shrink = new ScaleAnimation(1f, 0.2f, 1f, 0.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        shrink.setDuration(150);
        shrink.setInterpolator(new DecelerateInterpolator());
        shrink.setAnimationListener(new Animation.AnimationListener()
        {
            @Override
            public void onAnimationStart(Animation animation){}
            @Override
            public void onAnimationEnd(Animation animation)
            {
                // Change properties in shrunken state

                fab.setBackgroundTintList(getResources().getColorStateList(colorIntArray[tabPosition]));

                // Reads the icon through the static currentTab rather than tabPosition, so it
                // depends on currentTab already holding the new tab by the time the shrink ends.
                LayerDrawable draw = (LayerDrawable) Skustack.getDrawableFromResourcesCompat(WarehouseManagementActivity.this, iconIntArray[NaviWithTabsCollapseBarActivity.currentTab], getResources().getColor(R.color.white));
                setFiltersIconBadge(draw);
                fab.setImageDrawable(draw);

                // Create expand animation
                ScaleAnimation expand = new ScaleAnimation(0.2f, 1f, 0.2f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                expand.setDuration(100);
                expand.setInterpolator(new AccelerateInterpolator());

                fab.startAnimation(expand);
                // Set here because the expand animation has no listener of its own.
                fabState = FabState.Expanded;
            }
            @Override
            public void onAnimationRepeat(Animation animation){}
        });
        fab.startAnimation(shrink);
    }

    /**
     * Shrinks to zero around the center over 150 ms, then hides the FAB with GONE, disables clicks
     * and marks it Shrunk. Until that end callback runs, fabState still reads Expanded.
     */
    private void runFabShrinkAnim(final FloatingActionButton fab)
    {
        ConsoleLogger.infoConsole(getClass(), "runFabShrinkAnim");

        // Create shrink animation
        fab.clearAnimation();
        final ScaleAnimation shrink = new ScaleAnimation(1f, 0f, 1f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        shrink.setDuration(150);
        shrink.setInterpolator(new DecelerateInterpolator());
        shrink.setAnimationListener(new Animation.AnimationListener()
        {
            @Override
            public void onAnimationStart(Animation animation) {

            }
            @Override
            public void onAnimationEnd(Animation animation) {
                // Change properties in shrunken state

                fabState = FabState.Shrunk;
                shrink.setFillAfter(true);
                fab.setVisibility(View.GONE);
                fab.setClickable(false);
                fab.setEnabled(false);
            }
            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        fab.startAnimation(shrink);
    }

    /**
     * Makes the FAB visible first, since a finished shrink leaves it GONE. It then applies the
     * tab's tint, icon and badge before growing it from zero over 150 ms. Clicks are enabled and
     * fabState set to Expanded only when the animation ends, so a tab change during the expansion
     * still sees Shrunk and starts another expand.
     */
    private void runFabExpandAnim(final FloatingActionButton fab, final int tabPosition)
    {
        ConsoleLogger.infoConsole(getClass(), "runFabExpandAnim");

        this.fab.setVisibility(View.VISIBLE);

        // Create expand animation
        fab.clearAnimation();

        fab.setBackgroundTintList(getResources().getColorStateList(colorIntArray[tabPosition]));

        LayerDrawable draw = (LayerDrawable) Skustack.getDrawableFromResourcesCompat(WarehouseManagementActivity.this, iconIntArray[currentTab], getResources().getColor(R.color.white));
        setFiltersIconBadge(draw);
        fab.setImageDrawable(draw);
        final ScaleAnimation expand = new ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        expand.setDuration(150);
        expand.setInterpolator(new AccelerateInterpolator());
        expand.setAnimationListener(new Animation.AnimationListener()
        {
            @Override
            public void onAnimationStart(Animation animation) {

            }
            @Override
            public void onAnimationEnd(Animation animation) {
                fabState = FabState.Expanded;
                expand.setFillAfter(true);
                fab.setClickable(true);
                fab.setEnabled(true);
            }
            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        fab.startAnimation(expand);
    }

    /**
     * Marks the filter drawable with "!" when the current tab's filters are active and with "0"
     * otherwise, picking the filter set by the bin-dependent tab positions. Picklist filters are
     * checked through this context, while FBA and receive filters are checked statically. Each
     * lookup catches and logs its own failure, and other tabs leave the drawable as it is.
     */
    public void setFiltersIconBadge(LayerDrawable draw)
    {
        if( CurrentUser.getInstance().isWarehouseBinEnabled() )
        {
            if( currentTab == POSITION_PICKLIST_FRAG )
            {
                try
                {
                    // PICKLISTS
                    if(PickListFilters.isFiltersEnabled(this))
                    {
                        BadgeDrawableUtils.setBadgeCount(this, draw, "!");
                    }
                    else
                    {
                        BadgeDrawableUtils.setBadgeCount(this, draw, "0");
                    }
                }
                catch(Exception e)
                {
                    Trace.printStackTrace(this.getClass(), e,"Error setting badge on filterIcon");
                }
            }
            else if( currentTab == POSITION_FBA_FRAG )
            {
                try
                {
                    // FBA
                    if(FBAPickListFilters.isFiltersEnabled())
                    {
                        BadgeDrawableUtils.setBadgeCount(this, draw, "!");
                    }
                    else
                    {
                        BadgeDrawableUtils.setBadgeCount(this, draw, "0");
                    }
                }
                catch(Exception e)
                {
                    Trace.printStackTrace(this.getClass(), e,"Error setting badge on filterIcon");
                }
            }
            else if( currentTab == POSITION_RECEIVING_FRAG )
            {
                try
                {
                    // RECEIVE
                    if(ReceiveFilters.isFiltersEnabled())
                    {
                        BadgeDrawableUtils.setBadgeCount(this, draw, "!");
                    }
                    else
                    {
                        BadgeDrawableUtils.setBadgeCount(this, draw, "0");
                    }
                }
                catch(Exception e)
                {
                    Trace.printStackTrace(this.getClass(), e,"Error setting badge on filterIcon");
                }
            }
        }
        else
        {
            if( currentTab == POSITION_PICKLIST_FRAG_NO_BINS )
            {
                try
                {
                    // PICKLISTS
                    if(PickListFilters.isFiltersEnabled(this))
                    {
                        BadgeDrawableUtils.setBadgeCount(this, draw, "!");
                    }
                    else
                    {
                        BadgeDrawableUtils.setBadgeCount(this, draw, "0");
                    }
                }
                catch(Exception e)
                {
                    Trace.printStackTrace(this.getClass(), e,"Error setting badge on filterIcon");
                }
            }
            else if( currentTab == POSITION_FBA_FRAG_NO_BINS )
            {
                try
                {
                    // FBA
                    if(FBAPickListFilters.isFiltersEnabled())
                    {
                        BadgeDrawableUtils.setBadgeCount(this, draw, "!");
                    }
                    else
                    {
                        BadgeDrawableUtils.setBadgeCount(this, draw, "0");
                    }
                }
                catch(Exception e)
                {
                    Trace.printStackTrace(this.getClass(), e,"Error setting badge on filterIcon");
                }
            }
            else if( currentTab == POSITION_RECEIVING_FRAG_NO_BINS)
            {
                try
                {
                    // RECEIVE
                    if(ReceiveFilters.isFiltersEnabled())
                    {
                        BadgeDrawableUtils.setBadgeCount(this, draw, "!");
                    }
                    else
                    {
                        BadgeDrawableUtils.setBadgeCount(this, draw, "0");
                    }
                }
                catch(Exception e)
                {
                    Trace.printStackTrace(this.getClass(), e,"Error setting badge on filterIcon");
                }
            }
        }
    }

    /**
     * Delegates to the login manager; it is also the action handed to the exit counter in
     * onBackPressed.
     */
    private void logout()
    {
        LoginManager.logout(this);
    }

    /**
     * Reapplies the tab state and points the sender hub at this activity each time it returns to
     * the foreground. onStart does the same, so a normal start runs both.
     */
    @Override
    protected void onResume()
    {
        super.onResume();

        try
        {
            this.initCurrentTab();

            // Re-pointing the sender hub here keeps it working with this activity after another
            // screen was in front.
            RTSSignalRSenderHubConnection.getInstance().setContext(this);
        }
        catch(Exception e)
        {
            Trace.printStackTrace(this.getClass(), e);
        }
    }

    @Override
    protected void onStart()
    {
        super.onStart();

        try
        {
            this.initCurrentTab();

            RTSSignalRSenderHubConnection.getInstance().setContext(this);
        }
        catch(Exception e)
        {
            Trace.printStackTrace(this.getClass(), e);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
    }

    /**
     * Shows the unread count on the drawer toggle when it is above zero and hides the badge
     * otherwise; in every case it appends the count in parentheses to the announcements entry
     * title. For example, 3 unread gives a badge of 3 and the view_announcements string followed
     * by (3). 0 unread hides the badge and ends the title with (0).
     */
    public void setUnreadAnnouncementBadge()
    {
        int unreadCount = CurrentUser.getInstance().getUnreadAnnouncements().size();

        if(unreadCount > 0)
        {
            this.drawerToggle.setBadgeEnabled(true);

            this.drawerToggle.setBadgeText(String.valueOf(unreadCount));
        }
        else{ this.drawerToggle.setBadgeEnabled(false); }

        // The count is read again from CurrentUser here rather than reusing unreadCount; both
        // reads come from the same list.
        this.navigationView
                .getMenu()
                .findItem(R.id.navi_announce)
                .setTitle(getString(R.string.view_announcements) + "(" + CurrentUser.getInstance().getUnreadAnnouncements().size() + ")");
    }
}

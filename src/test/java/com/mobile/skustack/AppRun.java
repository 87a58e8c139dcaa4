/*
 * Drives the app under Robolectric as a user and a device would. launch() first resets the static
 * state the app keeps between tests, then builds the launcher activity. next() waits for each
 * activity the app starts and builds it, so a test walks from screen to screen. The input helpers
 * act on views and then run the main looper, so the app's reactions finish before the test checks
 * anything. waitFor is the shared loop that idles the looper and polls a condition for up to 20
 * seconds, long enough for replies from StandInServer's threads to arrive, while texts() flattens
 * the visible text of a view tree for the show and message checks.
 */
package com.mobile.skustack;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Configuration;
import androidx.work.WorkManager;

import com.google.android.material.navigation.NavigationView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;
import org.robolectric.util.ReflectionHelpers;

import java.nio.file.Paths;
import java.time.Duration;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import com.mobile.skustack.RTSSignalRReceiverHubConnection;
import com.mobile.skustack.activities.singletons.CycleCountBinAuditActivityInstance;
import com.mobile.skustack.activities.singletons.DoubleClickHomeButtonPreventor;
import com.mobile.skustack.activities.singletons.KitAssemblyWorkOrderPickListActivityInstance;
import com.mobile.skustack.activities.singletons.POReceiveInstance;
import com.mobile.skustack.activities.singletons.WarehouseInventoryTransferRequestInstance;
import com.mobile.skustack.enums.filters.ReceivedFilter;
import com.mobile.skustack.helpers.DeviceManager;
import com.mobile.skustack.manager.PrinterManager;
import com.mobile.skustack.manager.WiFiPrinterManager;
import com.mobile.skustack.models.savedviews.UserSavedSearchList;
import com.mobile.skustack.models.po.ReceiveFilters;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.PrinterPrefUtils;

import standin.StandInServer;

/** Runs the program as a device does: the stand-in server, the launcher, and the screens that follow. */
public final class AppRun {

    static {
        // Retrofit picks its platform once, by the VM's name: on a device (Dalvik) it answers on
        // the main thread. Under Robolectric it is told the same, so callbacks reach the screens
        // as they do on a device.
        String vm = System.getProperty("java.vm.name");
        // The property is swapped only around this one class load, because the platform choice is
        // made once and then kept for the whole JVM.
        System.setProperty("java.vm.name", "Dalvik");
        try {
            // The second argument, true, makes the class initialize now, while the property still
            // reads Dalvik; loading without initializing would put the choice off until first use,
            // after the real name is back.
            Class.forName("retrofit2.Platform", true, AppRun.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            // Without Retrofit on the classpath no screen could reach the server, so the failure
            // is raised as soon as AppRun is loaded.
            throw new IllegalStateException(e);
        } finally {
            // The real VM name comes back for every other library in the JVM that reads it,
            // whether or not the load succeeded.
            System.setProperty("java.vm.name", vm);
        }
    }

    /**
     * AppRun holds only static helpers and is never made into an object.
     */
    private AppRun() {
    }

    /** The stand-in server on port 443, where the team lookup's fixed host is mapped. */
    public static StandInServer startServer() throws Exception {
        // The data folder is a relative path, so it resolves against the working directory the JVM
        // runs in; BinJobsTest starts one server before each test and stops it after.
        return StandInServer.start(443, Paths.get("stubs/server/data"));
    }

    /**
     * Starts the launcher activity from the package's launch intent; the user grants Bluetooth.
     * Robolectric keeps the app's static fields from one test to the next, where a device starts a
     * new process: the ones a test changes are set back to their start values first.
     */
    public static Activity launch() throws Exception {
        // Every reset in this block runs before start(), because the launcher's setup may already
        // read these statics; true is the start value taken for both flags.
        DoubleClickHomeButtonPreventor.isReady = true;
        DeviceManager.isDeviceIdRegistered = true;
        CurrentUser.getInstance().clear(); // a new process has no login data (product types ...)
        UserSavedSearchList.getInstance().clear(); // nor the saved views it loaded
        ReceiveFilters.setReceivedFilter(ReceivedFilter.ALL); // nor receive filters
        ReceiveFilters.setPalletFilter("");
        POReceiveInstance.clear(); // nor a PO being received (with its cross-dock pick list)
        KitAssemblyWorkOrderPickListActivityInstance.clear(); // nor a work order open (unlocked)
        CycleCountBinAuditActivityInstance.clear(); // nor a bin count in progress
        WarehouseInventoryTransferRequestInstance.clear(); // nor a transfer's pallet being built
        // it reads the printer settings afresh and has no printer connection
        ReflectionHelpers.setStaticField(PrinterPrefUtils.class, "printPrefs", null);
        // With the singleton instances nulled, the next use of either manager builds a new one,
        // and no printer connection from an earlier test carries over.
        ReflectionHelpers.setStaticField(PrinterManager.class, "instance", null);
        ReflectionHelpers.setStaticField(WiFiPrinterManager.class, "instance", null);
        // nor the shared folders FileProvider worked out (each test's app has folders of its own)
        ((java.util.Map<?, ?>) ReflectionHelpers.getStaticField(androidx.core.content.FileProvider.class, "sCache")).clear();
        // nor animations: Robolectric keeps those an earlier test left in nineoldandroids' list but drops their
        // frames, and while the list is not empty no frame is asked for (a dialog's slide never ends)
        com.nineoldandroids.animation.ValueAnimator.clearAllAnimations();
        DeviceSignalRHubConnection.clear(); // nor connections to the real-time hubs
        RTSSignalRReceiverHubConnection.clear();
        RTSSignalRSenderHubConnection.clear();
        // The app's CrashHandler ends the process on an uncaught exception (a device then starts
        // afresh). Here the process is the test JVM of every test, and threads an earlier screen
        // left running (a printer connection) outlive their test: print such a crash instead.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        Application app = RuntimeEnvironment.getApplication();
        // on a device the manifest's startup provider does this; Robolectric runs no provider
        if (!WorkManager.isInitialized()) WorkManager.initialize(app, new Configuration.Builder().build());
        // Granted before the launcher is built, so checks made while it is created already see
        // both Bluetooth permissions granted.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        // The launch intent names the manifest's launcher activity, and start() loads that class
        // by name, so launch() follows whatever activity the manifest marks as the launcher.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher comes back set up and resumed; anything it starts next is left for next()
        // to pick up.
        return start(intent);
    }

    /** From the launcher to the login screen. */
    public static Activity toLogin() throws Exception {
        // The launcher itself is dropped: it starts the login screen on its own, and next() waits
        // for that start.
        launch();
        return next();
    }

    /** Types a text into an edit field of the screen. */
    public static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /** Clicks a view of the screen, then lets the main thread run. */
    public static void click(Activity screen, int id) {
        // performClick runs the listener at once, but the work it posts to the main looper, such
        // as dialogs and started activities, only happens at idle().
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The user opens the screen's drawer with the toolbar's navigation (hamburger) button; the main thread runs until it is open. */
    public static void openDrawer(Activity screen) throws InterruptedException {
        // The navigation button has no id of its own, so it is found in the toolbar by its content
        // description, the navigation_drawer_open string.
        ArrayList<View> button = new ArrayList<>();
        screen.findViewById(R.id.toolbar).findViewsWithText(button, screen.getString(R.string.navigation_drawer_open), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        // get(0) throws when the toolbar has no such button, which fails the test at this point
        // rather than later.
        button.get(0).performClick();
        // the drawer slides open as a device draws its frames: each frame drawn at its time
        DrawerLayout drawer = screen.findViewById(R.id.drawer_layout_new);
        // The whole window is drawn, not just the drawer, so the bitmap takes the root's size; a
        // root of zero width or height would make createBitmap throw.
        View root = drawer.getRootView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        // Each round moves the paused looper clock on by one 16 ms frame and draws, so the slide
        // advances frame by frame; waitFor's 20 s wall-clock limit bounds the loop.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            root.draw(canvas);
            // isShown also needs every ancestor to be visible, so the drawer's state and the
            // navigation view being on screen are both checked.
            return drawer.isDrawerOpen(GravityCompat.START) && screen.findViewById(R.id.nav_view).isShown();
        });
    }

    /** Types a barcode into a scan field and ends it with Enter, as a scanner does. */
    public static void scan(EditText field, String barcode) {
        field.setText(barcode);
        // Both halves of the Enter key are sent, so a listener that reacts to either the down or
        // the up event sees it.
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        // Work the field's key listener posts, such as a lookup or a dialog, runs before the
        // caller checks the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger's tap on a row of a list (the list turns touches into row clicks). */
    public static void tapRow(ViewGroup rows, int position) {
        // getChildAt counts the rows laid out on screen, so position is relative to the first
        // visible row, not an adapter position; a row that is not laid out gives null.
        View row = rows.getChildAt(position);
        // The tap lands at the row's centre in the list's own coordinates, since the events go to
        // the list; a row at top 120 with height 60 gets y = 150.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        rows.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The finger lifts 50 ms after it touched, at the same point, so the list reads a tap and
        // not a drag.
        rows.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // a ListView shows the row pressed this long before it clicks it
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getPressedStateDuration()));
    }

    /** A finger's pull down from the top of the screen's list, as a user refreshes it. */
    public static void pullToRefresh(Activity screen) {
        // find returns the first visible SwipeRefreshLayout in a depth-first walk; a screen
        // without one gives null, and the next line throws.
        SwipeRefreshLayout pull = find(screen.getWindow().getDecorView(), SwipeRefreshLayout.class);
        // The pull starts a tenth of the way down; a layout 1500 px tall starts at y = 150 and
        // moves in steps of 100 px.
        float x = pull.getWidth() / 2f, y = pull.getHeight() / 10f;
        long now = SystemClock.uptimeMillis();
        // the list refreshes when the spinner's animation ends, which a device runs as it draws
        // frames: here the view's own animation is drawn, each frame at its time as the view root does
        ShadowView.setUseRealViewAnimations(true);
        // The finally turns real animations off again whatever happens, because it is a global
        // Robolectric switch that would change how later tests draw.
        try {
            pull.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
            // Ten moves 20 ms apart bring the finger down by 10/15 of the layout's height in all,
            // 1000 px on a 1500 px layout.
            for (int step = 1; step <= 10; step++) {
                pull.dispatchTouchEvent(MotionEvent.obtain(now, now + step * 20, MotionEvent.ACTION_MOVE, x, y + step * pull.getHeight() / 15f, 0));
            }
            // Released at the last move's point, 250 ms after the down.
            pull.dispatchTouchEvent(MotionEvent.obtain(now, now + 250, MotionEvent.ACTION_UP, x, y + 10 * pull.getHeight() / 15f, 0));
            View root = pull.getRootView();
            Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
            // The root's AttachInfo holds mDrawingTime, the time view animations read when drawn;
            // nothing here runs the view root's frame loop, so it is set before every draw.
            Object attachInfo = ReflectionHelpers.getField(root, "mAttachInfo");
            // 30 frames of 16 ms give about half a second of looper time for the spinner's
            // animation to end and the refresh to start.
            for (int frame = 0; frame < 30; frame++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
                ReflectionHelpers.setField(attachInfo, "mDrawingTime", SystemClock.uptimeMillis());
                root.draw(canvas);
            }
        } finally {
            ShadowView.setUseRealViewAnimations(false);
        }
    }

    /** Clicks the item of this id in the popup menu on screen (its list in a window of its own). */
    public static void clickPopupItem(int itemId) throws Exception {
        clickPopupRow(item -> item instanceof MenuItem && ((MenuItem) item).getItemId() == itemId);
    }

    /** Clicks the row whose item passes this test in the popup list on screen (a list in a window of its own). */
    @SuppressWarnings("unchecked")
    public static void clickPopupRow(java.util.function.Predicate<Object> wanted) throws Exception {
        // WindowManagerGlobal is hidden API, so its list of window root views, which includes
        // popup windows, is reached by reflection.
        java.lang.reflect.Field views = Class.forName("android.view.WindowManagerGlobal").getDeclaredField("mViews");
        views.setAccessible(true);
        Object global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
        // Windows are searched in the order of that list, and the first visible ListView with a
        // matching item is the one clicked.
        for (View root : (List<View>) views.get(global)) {
            ListView list = find(root, ListView.class);
            // list != null in the loop condition skips windows that hold no visible ListView.
            for (int i = 0; list != null && i < list.getAdapter().getCount(); i++) {
                if (wanted.test(list.getAdapter().getItem(i))) {
                    // performItemClick calls the list's item listener as a tap on that row would,
                    // passing the adapter's item id.
                    list.performItemClick(list.getChildAt(i), i, list.getAdapter().getItemId(i));
                    shadowOf(Looper.getMainLooper()).idle();
                    return;
                }
            }
        }
        // Reached only when no window's list has a matching item, which fails the test.
        throw new AssertionError("no such popup row");
    }

    /**
     * Depth-first, children in index order. A view that is not VISIBLE is never returned, but its
     * children are still searched, so a visible match inside a hidden parent can be found.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view) && view.getVisibility() == View.VISIBLE) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The check box of the WMS settings row that shows this name (the list scrolled to it), or null. */
    public static CheckBox wmsSetting(Activity wms, String name) {
        RecyclerView rows = wms.findViewById(R.id.recyclerView);
        // The adapter is read on every round; while it is not set yet the result is null, which
        // lets waitFor try again.
        for (int i = 0; rows.getAdapter() != null && i < rows.getAdapter().getItemCount(); i++) {
            // RecyclerView binds only the rows near its visible area, so each position is scrolled
            // to and laid out before its holder can be found.
            rows.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView.ViewHolder row = rows.findViewHolderForAdapterPosition(i);
            // row is null when the position is not laid out, and such a row is skipped.
            if (row != null && name.equals(((TextView) row.itemView.findViewById(R.id.text1)).getText().toString())) {
                // Every setting row uses the same reprintPrompt id for its box, so the lookup
                // starts from this row's view to get this row's box.
                return row.itemView.findViewById(R.id.reprintPrompt);
            }
        }
        return null;
    }

    /**
     * The user turns a setting on where a user does: the home screen's drawer, Settings, the WMS
     * settings, the setting's box, then back home once the screen has saved it to the server.
     */
    public static void turnOnWmsSetting(StandInServer server, Activity home, String name, String key) throws Exception {
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.navi_settings, 0);
        // next() builds the settings screen that the drawer's Settings item starts.
        Activity settings = next();
        ((RecyclerView) settings.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(1).itemView.performClick();
        // The click above goes to row position 1 of the settings list, the WMS settings, and
        // next() builds the screen it starts.
        Activity wms = next();
        // The rows come from the server, so the box is polled until its row is bound.
        waitFor(() -> wmsSetting(wms, name) != null);
        // wmsSetting runs again rather than reusing a view from the wait, because it scrolls and
        // rebinds the rows.
        wmsSetting(wms, name).performClick();
        wms.onBackPressed();
        // The key appears in the server's userDeviceSettings entry "7" only once the WMS screen
        // has saved it, so Settings is left only after that.
        waitFor(() -> server.data().getAsJsonObject("userDeviceSettings").getAsJsonObject("7").has(key));
        settings.onBackPressed();
    }

    /** Waits until the receiver hub holds the installations it lists on connecting (the shipping settings read them as they open). */
    public static void waitForInstallations() throws InterruptedException {
        // isNull is checked first, so getInstance is only called once a hub exists; installations
        // is private to the hub and is read by reflection.
        waitFor(() -> !RTSSignalRReceiverHubConnection.isNull()
                && ReflectionHelpers.getField(RTSSignalRReceiverHubConnection.getInstance(), "installations") != null);
    }

    /** Whether the latest toast outside a screen (the app's own toast view, or a plain one) shows this text. */
    public static boolean toastShows(String text) {
        // Robolectric records every toast shown; only the latest is checked, so a later toast
        // hides an earlier one.
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) return false;
        // A toast with a view of its own is searched through that view's visible texts; a plain
        // one has only the text it was made with.
        return toast.getView() != null ? texts(toast.getView()).contains(text) : text.equals(ShadowToast.getTextOfLatestToast());
    }

    /**
     * Also false when the id is not in this screen's layout at all.
     */
    public static boolean visible(Activity screen, int id) {
        View view = screen.findViewById(id);
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    /**
     * The login job as a user does it: team, user and password, the first warehouse; returns the
     * home screen.
     */
    public static Activity loginToHome(String team, String user, String password) throws Exception {
        // toLogin runs launch(), so every login through here starts from reset app state.
        return login(toLogin(), team, user, password);
    }

    /**
     * Where the tests of the jobs begin: behind the device and subscription checks, which only a
     * test's own setup call on the stand-in passes (this device registered, and the Enterprise
     * tier when asked), logged in as the data's user; returns the home screen.
     */
    public static Activity homeBehindChecks(StandInServer server, boolean enterprise) throws Exception {
        // The login screen is reached first, so the server is set up after launch() has reset the
        // app and before any login request arrives.
        Activity login = toLogin();
        server.registerDevice(DeviceManager.getDeviceId());
        // Without enterprise the subscription stays as the server's data has it.
        if (enterprise) server.setSubscription("Skustack");
        return login(login, "demo", "alex", "secret1");
    }

    private static Activity login(Activity login, String team, String user, String password) throws Exception {
        // The team goes first; the wait on loginButton covers the team lookup's reply before the
        // user and password are typed.
        type(login, R.id.teamField, team);
        click(login, R.id.nextButton);
        waitFor(() -> visible(login, R.id.loginButton));
        type(login, R.id.usernameField, user);
        type(login, R.id.passwordField, password);
        click(login, R.id.loginButton);
        // on a later launch the warehouse saved by the first login is logged into straight away
        Application app = RuntimeEnvironment.getApplication();
        // Either the warehouse picker shows or the app moves straight on; peek leaves the started
        // intent in place for next() to take.
        waitFor(() -> visible(login, R.id.warehouseSelectCard) || shadowOf(app).peekNextStartedActivity() != null);
        // Select confirms the warehouse the picker already has chosen, the first one.
        if (visible(login, R.id.warehouseSelectCard)) click(login, R.id.selectButton);
        return next();
    }

    /** Whether the screen shows this text (toasts are drawn in the screen). */
    public static boolean shows(Activity screen, String text) {
        return texts(screen.getWindow().getDecorView()).contains(text);
    }

    /** Whether a message shows, in the screen or as a toast of its own. */
    public static boolean message(Activity screen, String text) {
        // The screen is tried first, then the latest toast on its own.
        return shows(screen, text) || toastShows(text);
    }

    public static boolean dialogShows(Dialog dialog, String text) {
        // Reads only the dialog's own window, not the screen behind it.
        return texts(dialog.getWindow().getDecorView()).contains(text);
    }

    @SuppressWarnings("unchecked")
    static Activity start(Intent intent) throws Exception {
        // The intent must name an explicit component; the class is loaded by that name and cast
        // unchecked to Activity.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup() takes the activity through create, start and resume to visible, so the screen is
        // laid out when it is returned.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Waits (running the main thread) until the program starts another activity, and starts it. */
    public static Activity next() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A one-element array lets the lambda hand the intent out, since a lambda cannot assign a
        // local variable.
        Intent[] started = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so each started activity is taken
        // only once.
        waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        return start(started[0]);
    }

    /** Runs the main looper until the condition holds, 20 s at most. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The limit uses wall-clock time, not looper time: the server answers on real threads, so
        // the loop sleeps 20 ms between polls while idle() only runs what is due on the paused
        // looper.
        long end = System.currentTimeMillis() + 20_000;
        while (true) {
            // The looper is idled before each check, so the condition sees every callback already
            // posted; a condition that already holds returns without sleeping.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            // Checked after the condition, so a condition that comes true in the last round still
            // passes.
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            Thread.sleep(20);
        }
    }

    /** The texts that the visible views show, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // A view that is not VISIBLE, GONE and INVISIBLE alike, is skipped with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            // Empty text falls back to the hint in square brackets, so a blank field hinted Qty
            // gives "[Qty]"; a view with neither adds nothing.
            if (text != null && text.length() > 0) out.add(text.toString());
            else if (hint != null && hint.length() > 0) out.add("[" + hint + "]");
        }
        // A TextView that is not a group ends here; groups recurse in child index order, which
        // gives the layout order.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }
}

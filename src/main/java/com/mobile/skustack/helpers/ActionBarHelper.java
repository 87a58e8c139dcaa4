/*
 * Static helpers for an Activity's platform android.app.ActionBar and its options menu: adding
 * menu items with action views, styling the title, showing or hiding the bar and home button, and
 * setting a material menu icon. The title-styling methods look up the framework view id
 * "action_bar_title" by name and change the TextView found there, skipping that step when no view
 * is found. The other methods go through getActionBar(), which is null when the theme has no
 * action bar. Some check for that null or catch the NullPointerException. setIcon,
 * setTitle(Activity, String), setView and setHomeUpAdInicatorDrawable require the bar or home view
 * to be present.
 */
package com.mobile.skustack.helpers;

import android.app.ActionBar;
import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.mobile.skustack.R;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.materialmenu.MaterialMenuDrawable;
import com.mobile.skustack.materialmenu.MaterialMenuView;
import com.mobile.skustack.materialmenu.MaterialMenuViewHelper;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.ResourceUtils;
import com.mobile.skustack.utils.ScreenManager;

public class ActionBarHelper
{
    /**
     * Adds a new custom View to the Action Bar
     * @param menu
     * @param resource
     * @param menuItemId
     */
    public static void addMenuItem(Menu menu, View resource, int menuItemId)
    {
        // Defaults are an empty title, always shown, and, further down the chain, group 0 and
        // order 1.
        addMenuItem(menu, resource, menuItemId, "", MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    public static void addMenuItem(Menu menu, View resource, int menuItemId, String title)
    {
        addMenuItem(menu, resource, menuItemId, title, MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    /**
     * The item is added with group 0 and the given showAsAction mode.
     */
    public static void addMenuItem(Menu menu, View resource, int menuItemId, String title, int showAsAction)
    {
        // The six-argument form takes groupId right after menuItemId and showAsAction last, so
        // this call reorders the arguments to match it.
        addMenuItem(menu, resource, menuItemId, 0, title, showAsAction);
    }

    /**
     * Both showAsAction and groupId are passed on.
     */
    public static void addMenuItem(Menu menu, View resource, int menuItemId, String title, int showAsAction, int groupId)
    {
        // This overload takes showAsAction before groupId and swaps them when delegating, so the
        // two are easy to mix up at call sites.
        addMenuItem(menu, resource, menuItemId, groupId, title, showAsAction);
    }

    public static void addMenuItem(Menu menu, View resource, int menuItemId, int groupId, String title, int showAsAction)
    {
        // Every item added through this form gets order 1; use the seven-argument overload to
        // choose another order. The given View becomes the item's action view.
        menu.add(groupId, menuItemId, 1, title).setActionView(resource).setShowAsAction(showAsAction);
    }

    public static void addMenuItem(Menu menu, View resource, int menuItemId, int groupId, String title, int showAsAction, int order)
    {
        // Same as the form above, except the caller chooses the menu order.
        final MenuItem item = menu.add(groupId, menuItemId, order, title).setActionView(resource);
        item.setShowAsAction(showAsAction);
    }


    public static void changeTextColor(Activity activity, int color)
    {
        // getIdentifier returns 0 when the name is not found, which the > 0 check screens out.
        int titleId = Resources.getSystem().getIdentifier("action_bar_title", "id", "android");
        if (titleId > 0)
        {
            TextView titleTextView = (TextView) activity.findViewById(titleId);
            if (titleTextView != null)
            {
                titleTextView.setTextColor(color);
            }
        }
    }


    /**
     * Change the ActionBar Title font
     * @param activity the Activity whose ActionBar title to change
     * @param font the path to the font file
     */
    public static void changeTitleFont(Activity activity, String font)
    {
        int titleId = Resources.getSystem().getIdentifier("action_bar_title", "id", "android");
        TextView yourTextView = (TextView) activity.getWindow().findViewById(titleId);
        // font is a path inside the app's assets. It is loaded even when no title view was found,
        // and Typeface.createFromAsset throws if the asset is missing.
        Typeface myTypeface = Typeface.createFromAsset(activity.getAssets(), font);
        if (yourTextView != null)
            yourTextView.setTypeface(myTypeface);
    }


    /**
     * Change the ActionBar Title font and text size
     * @param activity the Activity whose ActionBar title to change
     * @param font the path to the font file
     * @param textSize the size of the text
     */
    public static void changeTitleFont(Activity activity, String font, float textSize)
    {
        int titleId = Resources.getSystem().getIdentifier("action_bar_title", "id", "android");
        TextView yourTextView = (TextView) activity.getWindow().findViewById(titleId);

        // The size is applied before the font is loaded, so if loading the font throws, the new
        // size stays in place.
        if (yourTextView != null)
            yourTextView.setTextSize(textSize);

        Typeface myTypeface = Typeface.createFromAsset(activity.getAssets(), font);
        if (yourTextView != null)
            yourTextView.setTypeface(myTypeface);
    }


    /**
     * Change the ActionBar Title size
     * @param activity the Activity whose ActionBar title to change
     * @param textSize the size of the text
     */
    public static void changeTitleSize(Activity activity, float textSize)
    {
        int titleId = Resources.getSystem().getIdentifier("action_bar_title", "id", "android");
        activity.getResources().getIdentifier("action_bar_title", "id", "android");

        TextView yourTextView = (TextView) activity.getWindow().findViewById(titleId);

        if (yourTextView != null)
            yourTextView.setTextSize(textSize);
    }


    /**
     * Apply a font and color to the ActionBar Title
     * @param font
     * @param color
     */
    public static void changeTitleFontAndColor(Activity activity, String font, String color)
    {
        int titleId = activity.getResources().getIdentifier("action_bar_title", "id", "android");
        TextView yourTextView = (TextView) activity.getWindow().findViewById(titleId);
        if (yourTextView != null)
        {
            // The size is fixed by device type, 22 on tablets and 14 otherwise, and
            // TextView.setTextSize(float) reads it as sp.
            if (ScreenManager.getInstance().isTablet())
                yourTextView.setTextSize(22);
            else
                yourTextView.setTextSize(14);
            Typeface myTypeface = Typeface.createFromAsset(activity.getAssets(), font);
            yourTextView.setTypeface(myTypeface);
            // color is parsed with Color.parseColor, for example "#FFFFFF", which throws
            // IllegalArgumentException on an unknown format. changeTextColor looks up the title
            // view again through system resources.
            changeTextColor(activity, Color.parseColor(color));
        }
    }


    public static void requestToShowActionBar(Activity activity)
    {
        // Window features must be requested before the activity's content view is set, or Android
        // throws.
        activity.requestWindowFeature(Window.FEATURE_ACTION_BAR);
    }


    public static void hideActionBar(Activity activity)
    {
        // getActionBar() is null when the theme has no action bar, and this method and the next
        // two do nothing in that case.
        ActionBar actionBar = activity.getActionBar();
        if (actionBar != null)
            actionBar.hide();
    }


    public static void changeBackgroundColor(Activity activity, int color)
    {
        ActionBar actionBar = activity.getActionBar();
        if (actionBar != null)
            actionBar.setBackgroundDrawable(new ColorDrawable(color));
    }


    public static void changeBackgroundImage(Activity activity, Drawable resource)
    {
        ActionBar actionBar = activity.getActionBar();
        if (actionBar != null)
            actionBar.setBackgroundDrawable(resource);
    }


    public static void displayHomeButton(Activity activity)
    {
        try
        {
            // A missing action bar throws NullPointerException here, which is caught and logged,
            // so the call is a no-op then.
            activity.getActionBar().setHomeButtonEnabled(true);
            activity.getActionBar().setDisplayHomeAsUpEnabled(true);
        }
        catch (NullPointerException e)
        {
            Trace.printStackTrace(ActionBarHelper.class, e);
        }
    }


    public static void hideHomeButton(Activity activity)
    {
        try
        {
            activity.getActionBar().setDisplayHomeAsUpEnabled(false);
        }
        catch (NullPointerException e)
        {
            Trace.printStackTrace(ActionBarHelper.class, e);
        }
    }


    public static void setHomeUpAdInicatorDrawable(Activity activity, int resId)
    {
        View homeIcon = activity.findViewById((android.R.id.home));
        // Assumes the home view's parent holds the up indicator ImageView as its first child.
        // Without a home view or that child, this throws.
        ImageView up = (ImageView) ((ViewGroup) homeIcon.getParent()).getChildAt(0);
        up.setImageResource(resId);
    }


    public static void setHomeUpAdInicatorDrawable(Activity activity, Drawable resource)
    {
        View homeIcon = activity.findViewById((android.R.id.home));
        ImageView up = (ImageView) ((ViewGroup) homeIcon.getParent()).getChildAt(0);
        up.setImageDrawable(resource);
    }


    public static void setIcon(Activity activity, int resource)
    {
        // There is no null check here, so this needs an action bar.
        activity.getActionBar().setIcon(resource);
    }


    public static void setIcon(Activity activity, Drawable resource)
    {
        activity.getActionBar().setIcon(resource);
    }


    public static void setTitle(Activity activity, String title)
    {
        activity.getActionBar().setTitle(title);
    }


    public static void setTitle(Activity activity, String title, String color)
    {
        // A null font means only the color and the title text are applied.
        setTitle(activity, title, null, color);
    }


    public static void setTitle(Activity activity, String title, String font, String color)
    {
        // The color string goes through Color.parseColor, which throws on an unknown format.
        setTitle(activity, title, font, Color.parseColor(color));
    }


    public static void setTitle(Activity activity, String title, int color)
    {
        setTitle(activity, title, null, color);
    }


    /**
     * The color is always applied; the font only when a non-empty font is given; the title text
     * is always set at the end.
     */
    public static void setTitle(Activity activity, String title, String font, int color)
    {
        int id = activity.getResources().getIdentifier("action_bar_title", "id", "android");
        TextView actionBarTitle = (TextView) activity.getWindow().findViewById(id);
        // Without a title view, color and font are skipped and only the text is set through the
        // action bar.
        if (actionBarTitle != null)
        {
            ScreenManager.getInstance().isTablet();

            actionBarTitle.setTextColor(color);
            // A null or empty font keeps the current typeface.
            if (font != null && font.length() > 0)
            {
                actionBarTitle.setTypeface(Typeface.createFromAsset(activity.getAssets(), font));
            }
        }
        // Sets the text through getActionBar(), which needs the bar to be present.
        setTitle(activity, title);
    }


    public static void setView(Activity activity, int resource)
    {
        // Android shows a custom view only when custom display is enabled, as initCustomActionBar
        // does.
        activity.getActionBar().setCustomView(resource);
    }


    public static void setView(Activity activity, View v)
    {
        activity.getActionBar().setCustomView(v);
    }


    /**
     * Initialize the custom ActionBar without home button or title
     * @param ab
     * @param materialMenu
     * @param onClickListenerForMaterialMenuIcon
     */
    public static void initCustomActionBar(final ActionBar ab, MaterialMenuView materialMenu, View.OnClickListener onClickListenerForMaterialMenuIcon)
    {
        // Each null check logs to the console and returns early, leaving the bar unchanged.
        if (ab == null)
        {
            ConsoleLogger.errorConsole(ActionBarHelper.class, "Error ! Your ActionBar is NULL for some reason so code did not execute to init the custom action bar");
            return;
        }

        if (materialMenu == null)
        {
            ConsoleLogger.errorConsole(ActionBarHelper.class, "Error ! Your MaterialMenuView is NULL for some reason so code did not execute to init the custom action bar");
            return;
        }

        // Home, title and up arrow are hidden and custom display is turned on, so only the custom
        // view shows. The title is also cleared.
        ab.setHomeButtonEnabled(false);
        ab.setDisplayShowHomeEnabled(false);
        ab.setDisplayShowTitleEnabled(false);
        ab.setDisplayHomeAsUpEnabled(false);
        ab.setDisplayShowCustomEnabled(true);
        ab.setTitle("");

        // The material menu icon is tinted white, and its clicks go to the given listener.
        materialMenu.setColor(ResourceUtils.getColor(R.color.white));
        materialMenu.setOnClickListener(onClickListenerForMaterialMenuIcon);
    }


    /**
     * Sets a MaterialIcon as the home button in the ActionBar
     * @param activity
     * @param iconState
     */
    public static MaterialMenuDrawable setMaterialIconAsHomeButton(Activity activity, MaterialMenuDrawable.IconState iconState)
    {
        // Enables the home button, changes the icon, then installs an arrow-state
        // MaterialMenuDrawable as the up indicator and returns that drawable.
        ActionBarHelper.displayHomeButton(activity);
        ActionBarHelper.setIcon(activity, ResourceUtils.getColor(R.color.transparent));
        return MaterialMenuViewHelper.setMaterialDrawableAsHomeUpInicator(activity, MaterialMenuDrawable.IconState.ARROW);
    }


    /**
     * Sets a MaterialIcon as the home button in the ActionBar
     * @param activity
     * @return
     */
    public static MaterialMenuDrawable setMaterialArrowIconAsHomeButton(Activity activity)
    {
        try
        {
            // Any exception is logged against the activity's class, or against this class when
            // activity is null, and null is returned, so callers must handle null.
            return setMaterialIconAsHomeButton(activity, MaterialMenuDrawable.IconState.ARROW);
        }
        catch (Exception e)
        {
            if (activity != null)
                Trace.printStackTrace(activity.getClass(), e);
            else
                Trace.printStackTrace(ActionBarHelper.class, e);
            return null;
        }
    }
}

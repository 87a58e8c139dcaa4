package com.mobile.skustack.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.text.Spanned;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.cardview.widget.CardView;

import com.mobile.skustack.R;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.adapters.BaseListAdapter;
import com.mobile.skustack.interfaces.IPopupMenuItem;
import com.mobile.skustack.log.Trace;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

/**
 * This class holds the code for creating a number of different types of popups:<br>
 * Popup Menu<br>
 * Popup Window<br>
 */
public class PopupHelper {

    /**
     * *************************************************************************************************<br>
     *************************************************************************************************
     *************************************************************************************************<br>
     *************************************************************************************************<br>
     *************************************** PopupMenu***************************************<br>
     *************************************************************************************************<br>
     *************************************************************************************************<br>
     */


    public static void showPopupMenu(Context context, View anchor, int menu, PopupMenu.OnMenuItemClickListener listener)
    {
        // Inflates the menu resource into a menu that opens above the anchor; the listener gets
        // the inflated items' own ids.
        PopupMenu popup = new PopupMenu(context, anchor, Gravity.TOP);
        popup.getMenuInflater().inflate(menu, popup.getMenu());
        popup.setOnMenuItemClickListener(listener);
        popup.show();
    }

    /**
     * Creates a popup menu and displays it immeidately
     *
     * @param activity
     * @param anchor
     * @param menuItems
     * @param listener
     */
    public static void showPopupMenu(Activity activity, View anchor, LinkedList<String> menuItems, PopupMenu.OnMenuItemClickListener listener)
    {
        PopupMenu popup = new PopupMenu(activity, anchor);
        for(int i = 0; i < menuItems.size(); i++)
        {
            String s = menuItems.get(i);
            // Each item's id and order are its list index, so a click listener can map
            // item.getItemId() straight back to menuItems.get(id).
            popup.getMenu().add(Menu.NONE, i, i, s);
        }
        popup.setOnMenuItemClickListener(listener);
        popup.show();
    }

    /**
     * Creates a popup menu and displays it immeidately
     *
     * @param activity
     * @param anchor
     * @param menuItems
     * @param selection
     * @param click
     */
    public static void showPopupMenu(Activity activity, View anchor, List<String> menuItems, final int selection, final IPopupMenuOnClick click)
    {
        // Delegates with the accent colour as the highlight colour.
        PopupHelper.showPopupMenu(activity, anchor, menuItems, selection, ResourceUtils.getColor(R.color.colorAccent), click);
    }


    /**
     * Builds a menu whose item ids equal list indices, colouring only the entry at selection; a
     * selection out of range highlights nothing.
     */
    public static void showPopupMenu(Activity activity, View anchor, List<String> menuItems, final int selection, final int selectionColor, final IPopupMenuOnClick click)
    {
        PopupMenu popup = new PopupMenu(activity, anchor);
        for(int i = 0; i < menuItems.size(); i++)
        {
            String s = menuItems.get(i);
            if(i == selection) //Highlight the selected entry
            {
                try
                {
                    // A selectionColor of -1 falls back to the accent colour, so -1 cannot be used
                    // as an actual colour value here.
                    Spanned spanned = StringUtils.changeColor(s, selectionColor != -1 ? selectionColor : ResourceUtils.getColor(R.color.colorAccent));
                    popup.getMenu().add(Menu.NONE, i, i, spanned);
                }
                catch(Exception e)
                {
                    // If colouring fails, the plain string is added under the same id and order,
                    // so the indices stay aligned with the list.
                    e.printStackTrace();
                    popup.getMenu().add(Menu.NONE, i, i, s);
                }
            }
            else
            {
                popup.getMenu().add(Menu.NONE, i, i, s);
            }
        }
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener()
        {
            @Override
            public boolean onMenuItemClick(MenuItem item)
            {
                return click.onPopupMenuItemClick(item);
            }
        });
        popup.show();
    }

    /**
     * Every entry is coloured: the entry at index gets overridingColor, unless it is -1, and all
     * others get defaultColor.
     */
    public static void showPopupMenu_OverrideTextColor(Activity activity, View anchor, List<String> menuItems, final int defaultColor, final int overridingColor, final int index, final IPopupMenuOnClick click)
    {
        PopupMenu popup = new PopupMenu(activity, anchor);
        for(int i = 0; i < menuItems.size(); i++)
        {
            String s = menuItems.get(i);
            // Example: index 2, overridingColor -1, defaultColor grey gives grey for all entries,
            // including entry 2.
            int color = (i == index) ? (overridingColor != -1) ? overridingColor : defaultColor : defaultColor;
            try
            {
                Spanned spanned = StringUtils.changeColor(s, color);
                popup.getMenu().add(Menu.NONE, i, i, spanned);
            }
            catch(Exception e)
            {
                e.printStackTrace();
                popup.getMenu().add(Menu.NONE, i, i, s);
            }

        }
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener()
        {
            @Override
            public boolean onMenuItemClick(MenuItem item)
            {
                return click.onPopupMenuItemClick(item);
            }
        });
        popup.show();
    }

    /**
     * *************************************************************************************************<br>
     *************************************************************************************************
     *************************************************************************************************<br>
     *************************************************************************************************<br>
     **************************************** PopupWindow****************************************<br>
     *************************************************************************************************<br>
     *************************************************************************************************<br>
     */

    /**
     * Creates a popup window that inflates the view w/ id  {@code id} <br>
     *
     * @param activity {@link Activity}
     * @param anchor   View - becomes the anchor of the popup
     * @param id       of the view we wish to inflate and show
     */
    public static void showCustomPopupWindow(Activity activity, View anchor, int id)
    {
        // getX/getY are relative to the anchor's parent, not the screen, so the popup lands in the
        // right place only when that parent sits at the window origin.
        Point p = new Point((int) anchor.getX(), (int) anchor.getY());
        int dX = -20;
        int dY = 95;
        View popup = LayoutInflater.from(activity).inflate(id, null, false);
        PopupWindow popupWindow = new PopupWindow(activity);
        popupWindow.setContentView(popup);

        //Set some properties of the popup window
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        // NO_GRAVITY makes the x and y values absolute offsets from the window's top-left corner.
        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, p.x + dX, p.y + dY);
        return;
    }

    /**
     * @param activity    {@link Activity} We need a activity instance that defines the methods and such so that we may create the popup
     * @param rootView    {@link View} whose y position is added to the anchor's y position
     * @param anchorView
     * @param displayView {@link View}
     */
    public static void showCustomPopupWindow(Activity activity, View rootView, View anchorView, View displayView)
    {
        // The root view's y is added so the anchor's parent-relative y becomes closer to a
        // window-relative position; x gets no such correction.
        Point p = new Point((int) anchorView.getX(), ((int) rootView.getY() + (int) anchorView.getY()));
        int xOffset = -20;
        int yOffset = 20;

        PopupWindow popupWindow = new PopupWindow(activity);
        popupWindow.setContentView(displayView);
        //Set some properties of the popup window
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, p.x + xOffset, p.y + yOffset);
        return;
    }

    /**
     * Creates and shows a List Popup Window anchored to the given anchor view
     *
     * @param activity
     * @param anchor
     */
    public static void showCustomListPopupWindow(Activity activity, ArrayAdapter adapter, View anchor)
    {
        ListPopupWindow popup = new ListPopupWindow(activity);
        popup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setAdapter(adapter);
        popup.setAnchorView(anchor);
        // These fixed pixel sizes replace the WRAP_CONTENT values set above, so the popup is
        // always 300 by 400 pixels.
        popup.setWidth(300);
        popup.setHeight(400);
        popup.setModal(true);
        // This listener reacts to selection, not to clicks, so a tap alone may not trigger it.
        popup.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                ConsoleLogger.infoConsole(getClass(), "position: " + position);
                ConsoleLogger.infoConsole(getClass(), "position: " + position);
                ConsoleLogger.infoConsole(getClass(), "position: " + position);
                ConsoleLogger.infoConsole(getClass(), "position: " + position);
                ConsoleLogger.infoConsole(getClass(), "position: " + position);
                ConsoleLogger.infoConsole(getClass(), "position: " + position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {
            }
        });
        popup.show();
    }

    /**
     * Creates and shows a List Popup Window anchored to the given anchor view, but w/ a bit of y offset, so that
     * the popup views list view is more centered
     *
     * @param activity
     * @param anchor
     */
    public static void showCustomListPopupWindowAtBottom(Activity activity, ArrayAdapter adapter, View anchor)
    {
        ListPopupWindow popup = new ListPopupWindow(activity);
        popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setWidth(300);
        popup.setAdapter(adapter);
        popup.setAnchorView(anchor);
        popup.setModal(true);

        int anchorHeight = anchor.getHeight();
        popup.getHeight();
        // Example: an anchor 80 px high on a density of 2 gives 20 - 200 = -180, so the negated
        // offset moves the popup down by 180 px.
        float extraY = (anchorHeight / 4) - BitmapUtilities.convertDpToPixel(100f, activity);
        popup.setVerticalOffset((int) -extraY);
        popup.show();
    }

    /**
     * Displays a List Popup WIndow w/ a selection {@link ArrayAdapter}.
     *
     * @param activity {@link Activity}
     * @param adapter  {@link ArrayAdapter}
     */
    public static void showCustomListPopupWindow(Activity activity, ArrayAdapter<String> adapter)
    {
        //Get the width and height of the device's screen
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;
        // The popup is anchored to the activity's window decor view.
        int dy = -1 * 100;
        ListPopupWindow popup = new ListPopupWindow(activity);
        popup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setAdapter(adapter);
        popup.setAnchorView(activity.getWindow().getDecorView());
        popup.setWidth(300);
        popup.setHeight(400);
        popup.setModal(true);
        // The vertical offset is the screen height less 100 px.
        popup.setVerticalOffset(height - Math.abs(dy));
        popup.show();
    }

    /**
     * Creates a basic popup menu , populates it w/ the given ArrayList<Menu_Item>, sets listener {@code listener}
     * and shows the popup menu.
     *
     * @param context
     * @param anchor
     * @param menuItems
     * @param listener
     */
    public static void showPopup(Context context, View anchor, ArrayList<? extends IPopupMenuItem> menuItems, PopupMenu.OnMenuItemClickListener listener)
    {
        PopupMenu popup = new PopupMenu(context, anchor);
        int x = 0;
        for(IPopupMenuItem mItem : menuItems)
        {
            // Here the item id comes from the item and only the order is the loop index, so the
            // listener must match on getId(), not on position.
            popup.getMenu().add(Menu.NONE, mItem.getId(), x, mItem.getName());
            x++;
        }
        popup.setOnMenuItemClickListener(listener);
        popup.show();
    }

    /**
     * Creates a {@link ListView} and sets some basic listeners on it so that when a entry in it is clicked,
     * the {@link PopupWindow} is dismissed. Getting the view ID, you pass {@link IPopupWindowListOnClick} and when
     * those listeners are called then the command/event was successful.
     *
     * @param context
     * @param anchorView
     */
    public static PopupWindow showPopupWindowAsList(Context context, final List<String> data, final View anchorView, final IPopupWindowListOnClick onItemClickListener)
    {
        // The default offset lifts the popup 75 dp, scaled, so it overlaps the anchor instead of
        // dropping below it.
        return showPopupWindowAsList(context, data, anchorView, 0, -ViewUtils.convertDpToPixelScaled(75.0F), onItemClickListener);
    }

    /**
     * Creates a {@link ListView} and sets some basic listeners on it so that when a entry in it is clicked,
     * the {@link PopupWindow} is dismissed. Getting the view ID, you pass {@link IPopupWindowListOnClick} and when
     * those listeners are called then the command/event was successful.
     *
     * @param context
     * @param anchorView
     */
    public static PopupWindow showPopupWindowAsList(Context context, final List<String> data, final View anchorView, final int xOff, final int yOff, final IPopupWindowListOnClick onItemClickListener)
    {
        return showPopupWindowAsList(context, data, R.layout.simple_listview_text, R.dimen.textsize_standard, anchorView, xOff, yOff, onItemClickListener);
    }

    /**
     * Creates a {@link ListView} and sets some basic listeners on it so that when a entry in it is clicked,
     * the {@link PopupWindow} is dismissed. Getting the view ID, you pass {@link IPopupWindowListOnClick} and when
     * those listeners are called then the command/event was successful.
     *
     * @param context
     * @param anchorView
     * @param xOff              integer x offset
     * @param yOff              integer y offset
     * @param layoutResource    integer resource of individual list row layout
     * @param onItemClickListener
     */
    public static PopupWindow showPopupWindowAsList(Context context, final List<String> data, final int layoutResource, final int textSizeResource, final View anchorView, final int xOff, final int yOff, final IPopupWindowListOnClick onItemClickListener)
    {
        BaseAdapter adapter;
        try
        {
            // If the custom adapter cannot be built, a plain ArrayAdapter over the same rows is
            // used instead, and the text size resource is not applied.
            adapter = new PopupWindowListViewAdapter(context, data, layoutResource, textSizeResource);
        }
        catch(Exception e)
        {
            adapter = new ArrayAdapter<>(context, layoutResource, data);
            Trace.printStackTrace(PopupHelper.class, e);
        }
        return showPopupWindowAsList(context, anchorView, xOff, yOff,  adapter, onItemClickListener);
    }

    /**
     *
     * Creates a {@link ListView} and sets some basic listeners on it so that when a entry in it is clicked,
     * the {@link PopupWindow} is dismissed. Getting the view ID, you pass {@link IPopupWindowListOnClick} and when
     * those listeners are called then the command/event was successful.
     *
     * @param context
     * @param anchorView
     */
    public static PopupWindow showPopupWindowAsList(Context context, final int arrayId, final View anchorView, final IPopupWindowListOnClick onItemClickListener)
    {
        return showPopupWindowAsList(context, arrayId, anchorView, 0, -ViewUtils.convertDpToPixelScaled(75.0F), onItemClickListener);
    }

    /**
     *
     * Creates a {@link ListView} and sets some basic listeners on it so that when a entry in it is clicked,
     * the {@link PopupWindow} is dismissed. Getting the view ID, you pass {@link IPopupWindowListOnClick} and when
     * those listeners are called then the command/event was successful.
     *
     * @param context
     * @param anchorView
     */
    public static PopupWindow showPopupWindowAsList(Context context, final int arrayId,  final int layoutResource, final int textSizeResource, final View anchorView, final IPopupWindowListOnClick onItemClickListener)
    {
        return showPopupWindowAsList(context, arrayId, layoutResource, textSizeResource, anchorView, 0, -ViewUtils.convertDpToPixelScaled(75.0F), onItemClickListener);
    }

    /**
     *
     * Creates a {@link ListView} and sets some basic listeners on it so that when a entry in it is clicked,
     * the {@link PopupWindow} is dismissed. Getting the view ID, you pass {@link IPopupWindowListOnClick} and when
     * those listeners are called then the command/event was successful.
     *
     * @param context
     * @param anchorView
     * @param layoutResource
     * @param selection
     * @param onItemClickListener
     */
    public static PopupWindow showPopupWindowAsListWithSelection(Context context, final int arrayId, final int layoutResource, final int textSizeResource, final View anchorView, final int selection, final IPopupWindowListOnClick onItemClickListener)
    {
        return showPopupWindowAsListWithSelection(context, arrayId, layoutResource, textSizeResource, anchorView, 0, -ViewUtils.convertDpToPixelScaled(75.0F), selection, onItemClickListener);
    }

    /**
     * Creates a {@link ListView} and sets some basic listeners on it so that when a entry in it is clicked,
     * the {@link PopupWindow} is dismissed. Getting the view ID, you pass {@link IPopupWindowListOnClick} and when
     * those listeners are called then the command/event was successful.
     *
     * @param context
     * @param anchorView
     */
    public static PopupWindow showPopupWindowAsList(Context context, final int arrayId, final View anchorView, final int xOff, final int yOff, final IPopupWindowListOnClick onItemClickListener)
    {
        return showPopupWindowAsList(context, arrayId, R.layout.simple_listview_text, R.dimen.textsize_standard, anchorView, xOff, yOff, onItemClickListener);
    }

    /**
     * Creates a {@link ListView} and sets some basic listeners on it so that when a entry in it is clicked,
     * the {@link PopupWindow} is dismissed. Getting the view ID, you pass {@link IPopupWindowListOnClick} and when
     * those listeners are called then the command/event was successful.
     *
     * @param context
     * @param anchorView
     * @param xOff              integer x offset
     * @param yOff              integer y offset
     * @param layoutResource    integer resource of individual list row layout
     * @param onItemClickListener
     */
    public static PopupWindow showPopupWindowAsList(Context context, final int arrayId, final int layoutResource, final int textSizeResource, final View anchorView, final int xOff, final int yOff, final IPopupWindowListOnClick onItemClickListener)
    {
        String[] sArray  = Skustack.getStringArrayFromResources(arrayId);
        BaseAdapter adapter;
        try
        {
            // Arrays.asList wraps the resource array, giving a fixed-size list.
            adapter = new PopupWindowListViewAdapter(context, Arrays.asList(sArray), layoutResource, textSizeResource);
        }
        catch(Exception e)
        {
            adapter = new ArrayAdapter<>(context, layoutResource, sArray);
            Trace.printStackTrace(PopupHelper.class, e);
        }
        return showPopupWindowAsList(context, anchorView, xOff, yOff, adapter, onItemClickListener);
    }

    /**
     * Same as {@link #showPopupWindowAsList(Context, int, int, int, View, int, int, IPopupWindowListOnClick)},
     * but the entry at {@code selection} is highlighted.
     *
     * @param context
     * @param anchorView
     * @param xOff              integer x offset
     * @param yOff              integer y offset
     * @param layoutResource    integer resource of individual list row layout
     * @param selection         index of the highlighted entry
     * @param onItemClickListener
     */
    public static PopupWindow showPopupWindowAsListWithSelection(Context context, final int arrayId, final int layoutResource, final int textSizeResource, final View anchorView, final int xOff, final int yOff, final int selection, final IPopupWindowListOnClick onItemClickListener)
    {
        String[] sArray  = Skustack.getStringArrayFromResources(arrayId);
        BaseAdapter adapter;
        try
        {
            // The selection is passed separately below, because this constructor starts with
            // selection 0.
            PopupWindowListViewAdapterWithSelection selectionAdapter = new PopupWindowListViewAdapterWithSelection(context, Arrays.asList(sArray), layoutResource, textSizeResource);
            adapter = selectionAdapter;
            try
            {
                if(adapter instanceof PopupWindowListViewAdapterWithSelection)
                {
                    selectionAdapter.setSelection(selection);
                }
            }
            catch(Exception e)
            {
                Trace.printStackTrace(PopupWindow.class, e);
            }
        }
        catch(Exception e)
        {
            adapter = new ArrayAdapter<>(context, layoutResource, sArray);
            Trace.printStackTrace(PopupHelper.class, e);
        }
        // The selection variant resolves arrayId a second time; the adapter already holds the
        // rows.
        return showPopupWindowAsListWithSelection(context, arrayId, anchorView, xOff, yOff, adapter, onItemClickListener);
    }

    /**
     * Helper method for creating and showing the pop up window
     *
     * @param context
     * @param anchorView
     * @param xOff
     * @param yOff
     * @param data
     * @param onItemClickListener
     * @return
     */
    public static PopupWindow showPopupWindowAsList(Context context, final View anchorView, final int xOff, final int yOff, final BaseAdapter data, final IPopupWindowListOnClick onItemClickListener)
    {
        // Shared builder used by every list overload; the returned popup lets callers dismiss it
        // themselves.
        final PopupWindow popup = new PopupWindow(context);
        CardView cv = (CardView) View.inflate(context, R.layout.popup_card_listview, null);
        ListView listView = (ListView) cv.findViewById(R.id.listView);
        listView.setDividerHeight(0);
        listView.setDivider(Skustack.getDrawableFromResources(context.getResources().getColor(R.color.transparent)));
        listView.setAdapter(data);
        // The popup is dismissed before the callback runs, so the callback can safely open another
        // popup.
        listView.setOnItemClickListener((parent, view, position, id) ->
        {
            popup.dismiss();
            onItemClickListener.onItemClick(parent, view, position, id);
        });
        popup.setAnimationStyle(android.R.style.Animation_Dialog);
        popup.setFocusable(true);
        popup.setWidth(ViewUtils.convertDpToPixelScaled(200));
        popup.setBackgroundDrawable(Skustack.getDrawableFromResources(context.getResources().getColor(R.color.transparent)));
        // -2 is the value of WRAP_CONTENT.
        popup.setHeight(-2);
        popup.setContentView(cv);
        popup.showAsDropDown(anchorView, xOff, yOff);
        return popup;
    }

    /**
     * *************************************************************************************************<br>
     *************************************************************************************************
     *************************************************************************************************<br>
     *************************************************************************************************<br>
     **************************************** POPUP WINDOW INTERFACES ****************************************<br>
     *************************************************************************************************<br>
     *************************************************************************************************<br>
     */

    /**
     * Receive events whenever any item on the {@link ListView} is clicked
     */
    public interface IPopupWindowListOnClick
    {
        public void onItemClick(AdapterView<?> parent, View view, int position, long id);
    }

    public static PopupWindow showPopupWindowAsListWithSelection(Context context, final int arrayId, final View anchorView, final int xOffset, final int yOffset, final BaseAdapter adapter, final IPopupWindowListOnClick onItemClickListener)
    {
        //Create the PopupWindow instance and the CardView (our container for the ListView) and inflate it
        final PopupWindow popup = new PopupWindow(context);
        // The returned array is not used.
        Skustack.getStringArrayFromResources(arrayId);
        CardView cv = (CardView) View.inflate(context, R.layout.popup_card_listview, null);
        ListView listView = (ListView) cv.findViewById(R.id.listView);

        //Set the ListView dividers to be hidden/transparent
        listView.setDividerHeight(0);
        listView.setDivider(Skustack.getDrawableFromResources(context.getResources().getColor(R.color.transparent)));

        //Listen for clicks on the list, when it's items are clicked dismiss the pop up w/ success
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                //Dismiss the pop up w/ successs - simply implementing the overridden method
                popup.dismiss();
                onItemClickListener.onItemClick(parent, view, position, id);
                try
                {
                    if(adapter instanceof PopupWindowListViewAdapterWithSelection)
                    {
                        PopupWindowListViewAdapterWithSelection ad = (PopupWindowListViewAdapterWithSelection) adapter;
                        // The new selection is stored after dismissal; it is only visible if the
                        // same adapter is shown again.
                        ad.setSelection(position);
                        ad.notifyDataSetChanged();
                    }
                }
                catch(Exception e)
                {
                    Trace.printStackTrace(this.getClass(), e, "Exception inside PopupWindow.showPopupWindowAsListWithSelection inside the listView onItemClick");
                }
            }
        });

        //Set the popup windows properties so that we may show it ...
        popup.setAnimationStyle(android.R.style.Animation_Dialog);
        popup.setFocusable(true);
        popup.setWidth(ViewUtils.convertDpToPixelScaled(200));
        popup.setBackgroundDrawable(Skustack.getDrawableFromResources(context.getResources().getColor(R.color.transparent)));
        // getHeight() returns the WRAP_CONTENT value (-2), so the adjustment below changes that
        // value rather than a real pixel height.
        popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        //Adjust the height by the size of the y offset
        if(yOffset < 0)
        {
            // Example: a yOffset of -150 gives -2 + 150 = 148, so the popup becomes a fixed 148 px
            // high.
            popup.setHeight(popup.getHeight() + (yOffset * -1));
        }
        else
        {
            popup.setHeight(popup.getHeight() - yOffset);
        }
        popup.setContentView(cv);
        popup.showAsDropDown(anchorView, xOffset, yOffset);
        return popup;
    }

    private static class PopupWindowListViewAdapterWithSelection extends BaseListAdapter<String>
    {
        private int textDimen;      //Resource id integer of standard text sizes such as 'textsize_standard', 'textsize_small', etc.
        private int rowResource;    //Layout resource of the row
        private int selection;
        /**
         * This field initializer uses the context field of the base class, which the super
         * constructor has already set by the time initializers run.
         */
        private int selectionColor = this.context.getResources().getColor(R.color.colorAccent);

        public PopupWindowListViewAdapterWithSelection(Context context, List<String> dataSource, int rowResource, int textDimen, int selection)
        {
            super(context, dataSource, rowResource);
            this.rowResource = rowResource;
            this.textDimen = textDimen;
            this.selection = selection;
        }

        public PopupWindowListViewAdapterWithSelection(Context context, List<String> dataSource)
        {
            this(context, dataSource, R.layout.simple_listview_text);
        }

        public PopupWindowListViewAdapterWithSelection(Context context, List<String> dataSource, int rowResource)
        {
            // The rowResource argument is ignored; the default row layout is always used.
            this(context, dataSource, R.layout.simple_listview_text, R.dimen.textsize_standard);
        }

        public PopupWindowListViewAdapterWithSelection(Context context, List<String> dataSource, int rowResource, int textDimen)
        {
            this(context, dataSource, rowResource, textDimen, 0);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            // Only newly inflated rows get a ViewHolder, which registers itself as the view's tag;
            // recycled rows reuse that tag.
            if(convertView == null)
            {
                convertView = View.inflate(context, rowResource, null);
                new ViewHolder(convertView);
            }
            ViewHolder holder = (ViewHolder) convertView.getTag();
            String item = getItem(position);
            holder.text.setText(item);
            // Both branches set a colour, so a recycled row never keeps the highlight from its
            // previous position.
            if(selection == position)
            //Make the selected entry stand out
            {
                holder.text.setTextColor(selectionColor);
            }
            else
            {
                holder.text.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            }
            ViewUtils.setTextViewTextSizeByDimen(context, holder.text, textDimen);
            return convertView;
        }

        public void setSelection(int selection)
        {
            this.selection = selection;
        }

        /**
         * Can allow the default selection color to be overriden
         * @param selectionColor
         */
        public void setSelectionColor(int selectionColor)
        {
            this.selectionColor = selectionColor;
        }

        class ViewHolder
        {
            TextView text;

            public ViewHolder(View base)
            {
                this.text = (TextView) base.findViewById(R.id.name);
                // getView depends on this tag being set, so every row layout must contain a
                // TextView with the id name.
                base.setTag(this);
            }
        }
    }

    private static class PopupWindowListViewAdapter extends BaseListAdapter<String>
    {
        private int textDimen;      //Resource id integer of standard text sizes such as 'textsize_standard', 'textsize_small', etc.
        private int rowResource;    //Layout resource of the row

        public PopupWindowListViewAdapter(Context context, List<String> dataSource)
        {
            this(context, dataSource, R.layout.simple_listview_text);
        }

        public PopupWindowListViewAdapter(Context context, List<String> dataSource, int rowResource)
        {
            // The rowResource argument is ignored here too.
            this(context, dataSource, R.layout.simple_listview_text, R.dimen.textsize_standard);
        }

        public PopupWindowListViewAdapter(Context context, List<String> dataSource, int rowResource, int textDimen)
        {
            super(context, dataSource, rowResource);
            this.rowResource = rowResource;
            this.textDimen = textDimen;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            if(convertView == null)
            {
                convertView = View.inflate(context, rowResource, null);
                new ViewHolder(convertView);
            }
            ViewHolder holder = (ViewHolder) convertView.getTag();
            String item = getItem(position);
            holder.text.setText(item);
            holder.text.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            ViewUtils.setTextViewTextSizeByDimen(context, holder.text, textDimen);
            return convertView;
        }

        class ViewHolder
        {
            TextView text;

            public ViewHolder(View base)
            {
                this.text = (TextView) base.findViewById(R.id.name);
                base.setTag(this);
            }
        }
    }

    /**
     * *************************************************************************************************<br>
    *************************************************************************************************
    *************************************************************************************************<br>
    *************************************************************************************************<br>
    **************************************** POPUP MENU INTERFACES****************************************<br>
    *************************************************************************************************<br>
    *************************************************************************************************<br>
    */

    public interface IPopupMenuOnClick
    {
        public boolean onPopupMenuItemClick(MenuItem item);
    }
}

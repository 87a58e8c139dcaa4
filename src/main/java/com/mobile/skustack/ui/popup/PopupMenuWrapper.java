/*
 * Builds an androidx PopupMenu from a list of PopupMenuItem choices and shows it beside an anchor
 * view, with optional item icons and a highlighted selected entry. The PopupMenu is created in the
 * constructor, but its items are added only on the first show. Later shows reuse that menu, so
 * changes made afterwards to choices, selection color or click listener are not applied by show.
 * Each item's position is set to its index and used as its menu order, which is how a click maps
 * back to a selection.
 */
package com.mobile.skustack.ui.popup;

import android.content.Context;
import android.text.Spanned;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import com.mobile.skustack.R;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.ui.IconData;
import com.mobile.skustack.models.ui.popup.PopupMenuItem;
import com.mobile.skustack.utils.ColorsUtils;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.ResourceUtils;
import com.mobile.skustack.utils.StringUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

public class PopupMenuWrapper {

    private Context mContext;
    private View    mAnchorView;
    private int     mGravity;
    private List<PopupMenuItem> mChoices;

    /**
     * Index of the highlighted choice; -1 means none, and while it is -1 clicks do not change it.
     */
    private int     mSelectedPosition      = -1;
    /**
     * Read from resources when the wrapper is created; show reads colorAccent again only if this
     * has been set to -1.
     */
    private int     mSelectedPositionColor = ResourceUtils.getColor(R.color.colorAccent);

    private PopupMenu mPopup;

    public PopupMenuWrapper(Context context,
                            View anchorView,
                            List<PopupMenuItem> choices) {
        this(
                context,
                anchorView,
                choices,
                Gravity.NO_GRAVITY
        );
    }

    public PopupMenuWrapper(Context context,
                            View anchorView,
                            List<PopupMenuItem> choices,
                            int gravity) {
        this.mContext   = context;
        this.mAnchorView = anchorView;
        this.mChoices    = choices;
        this.mGravity = gravity;

        // Created once here, so later calls to setGravity or setAnchorView do not change this
        // popup.
        this.mPopup = new PopupMenu(
                this.mContext,
                this.mAnchorView,
                this.mGravity
        );
    }

    public void show(final PopupMenu.OnMenuItemClickListener onMenuItemClickListener) {

        ConsoleLogger.infoConsole(getClass(), getClass().getSimpleName() + ".show(final PopupMenu.OnMenuItemClickListener onMenuItemClickListener)  [6]" );

        // An empty menu means it has not been built from mChoices yet; a popup passed to setPopup
        // that already has items is shown as it is.
        if (this.mPopup.getMenu().size() == 0) {

            ConsoleLogger.infoConsole(getClass(), "this.mPopup.getMenu().size() == 0");

            for (int i = 0; i < this.mChoices.size(); i++) {

                PopupMenuItem popupMenuItem = this.mChoices.get(i);
                // The index also becomes the menu order, so item.getOrder() in the click handler
                // returns this index.
                popupMenuItem.setPosition(i);

                String text   = popupMenuItem.getText();
                int    itemId = popupMenuItem.getItemId();

                // The selected entry gets a colored title; if coloring or adding it throws, the
                // plain text is added instead so the entry still appears.
                if (i == this.mSelectedPosition) {
                    Spanned coloredText = null;

                    try {

                        this.mSelectedPositionColor = this.mSelectedPositionColor == -1 ? getContext().getResources().getColor(R.color.colorAccent) : this.mSelectedPositionColor;
                        coloredText = StringUtils.changeColor(text, this.mSelectedPositionColor);

                        this.mPopup.getMenu().add(
                                Menu.NONE,
                                itemId,
                                i,
                                coloredText
                        );
                    } catch (Exception e) {
                        e.printStackTrace();

                        this.mPopup.getMenu().add(
                                Menu.NONE,
                                itemId,
                                i,
                                text
                        );
                    }
                } else {
                    this.mPopup.getMenu().add(
                            Menu.NONE,
                            itemId,
                            i,
                            text
                    );
                }


                try {

                    ConsoleLogger.infoConsole(getClass(), " i = " + String.valueOf(i));
                    ConsoleLogger.infoConsole(getClass(), " itemId = " + String.valueOf(itemId));
                    // Set Icons next to popup menu items
                    IconData iconData = popupMenuItem.getIconData();

                    if (iconData != null) {

                        ConsoleLogger.infoConsole(getClass(), "iconData != null");

                        int iconRes = iconData.getIconRes();
                        int iconColor = iconData.getIconColor();

                        // Looked up by the choice's item id, so ids need to differ within the list
                        // for each icon to land on its own item.
                        MenuItem menuItem = this.mPopup.getMenu().findItem(itemId);

                        // Integer.MIN_VALUE marks no color, and the icon resource is then used
                        // untinted; otherwise a tinted drawable is built from it. A failure here
                        // only logs, leaving the item without an icon.
                        if (iconColor != Integer.MIN_VALUE) {
                            ConsoleLogger.infoConsole(getClass(), "iconColor != IconData.DEFAULT_VALUE");
                            ConsoleLogger.infoConsole(getClass(), "iconColor == " + String.valueOf(iconColor));
                            ConsoleLogger.infoConsole(getClass(), "iconColor hex == " + ColorsUtils.colorToHexString(iconColor));
                            ConsoleLogger.infoConsole(getClass(), "iconColor name == " + ColorsUtils.getInstance().getColorNameFromHex(ColorsUtils.colorToHexString(iconColor)));
                            menuItem.setIcon(
                                    Skustack.getTintedDrawableFromResourcesCompat(
                                            this.mContext,
                                            iconRes,
                                            iconColor
                                    )
                            );
                        } else {
                            ConsoleLogger.infoConsole(getClass(), "iconColor == IconData.DEFAULT_VALUE");
                            menuItem.setIcon(iconRes);
                        }
                    } else {
                        ConsoleLogger.infoConsole(getClass(), "iconData == null");
                    }

                } catch (Exception e) {
                    Trace.printStackTrace(getClass(), e, "Failed while setting the icon for PopupMenuItem " + text);
                }

            }

            try {

                ConsoleLogger.infoConsole(getClass(), "using reflection to show icons");

                // PopupMenu holds its MenuPopupHelper in the private field mPopup;
                // setForceShowIcon(true) is called on it through reflection so the icons set above
                // are drawn. If the field or method is not found, the exception is printed and the
                // menu shows with its default icon handling.
                final String mPopupName = "mPopup";

                Field fMPopup = this.mPopup.getClass().getDeclaredField(mPopupName);
                fMPopup.setAccessible(true);
                Object objMPopup = fMPopup.get(this.mPopup);
                Class<?> objMPopupClass = Class.forName("androidx.appcompat.view.menu.MenuPopupHelper");
                Method mMethod = objMPopupClass.getDeclaredMethod("setForceShowIcon", boolean.class);
                mMethod.setAccessible(true);
                mMethod.invoke(objMPopup, true);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Attached only while building, so a listener passed to a later show call is never
            // used.
            this.mPopup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {

                    ConsoleLogger.infoConsole(getClass(), "item.getOrder() = " + String.valueOf(item.getOrder()));
                    ConsoleLogger.infoConsole(getClass(), "item.getItemId() = " + String.valueOf(item.getItemId()));

                    // Once a selection exists, a click moves it to the clicked index; the caller's
                    // listener decides the return value.
                    if (mSelectedPosition != -1) {
                        mSelectedPosition = item.getOrder();
                    }

                    return onMenuItemClickListener.onMenuItemClick(item);
                }
            });

        } else {
            ConsoleLogger.infoConsole(getClass(), "this.mPopup.getMenu().size() > 0. Skip init");
        }

        // Runs on every call, whether or not the menu was just built.
        this.mPopup.show();
    }

    public Context getContext() {
        return mContext;
    }

    public void setContext(Context context) {
        this.mContext = context;
    }

    public View getAnchorView() {
        return mAnchorView;
    }

    public void setAnchorView(View anchorView) {
        this.mAnchorView = anchorView;
    }

    public int getGravity() {
        return mGravity;
    }

    public void setGravity(int gravity) {
        this.mGravity = gravity;
    }

    public List<PopupMenuItem> getChoices() {
        return mChoices;
    }

    public void setChoices(List<PopupMenuItem> choices) {
        // Replacing the choices after the first show does not rebuild the menu.
        this.mChoices = choices;
    }

    public PopupMenu getPopup() {
        return mPopup;
    }

    public void setPopup(PopupMenu mPopup) {
        // A replacement popup is filled from mChoices on the next show only if it has no items.
        this.mPopup = mPopup;
    }

    public int getSelectedPosition() {
        return mSelectedPosition;
    }

    public void setSelectedPosition(int position) {
        // findItem matches item ids, so the position is used here as an id. Before the first show
        // the menu is empty, so the lookup finds nothing and the resulting exception is only
        // logged; show later colors the entry at this index.
        this.mSelectedPosition = position;

        try {
            MenuItem item = this.mPopup.getMenu().findItem(this.mSelectedPosition);
            item.setTitle(StringUtils.changeColor(String.valueOf(item.getTitle()), this.mSelectedPositionColor));
        } catch (Exception e) {
            Trace.printStackTrace(getClass(), e);
        }

    }

    public int getSelectedPositionColor() {
        return mSelectedPositionColor;
    }

    public void setSelectedPositionColor(int mSelectedPositionColor) {
        // Used for entries colored after this call; an entry that is already colored keeps its
        // color.
        this.mSelectedPositionColor = mSelectedPositionColor;
    }
}

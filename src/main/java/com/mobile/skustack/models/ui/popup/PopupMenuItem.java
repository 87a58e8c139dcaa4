/*
 * Holds the text, optional icon, id, text color and position for one popup menu entry, and builds
 * lists of entries from parallel lists. The two shorter createList overloads pass null for what
 * they omit and delegate to the three-argument one, which pairs the i-th text with the i-th icon
 * and id. textColor and position start at DEFAULT_VALUE, and createList never sets them, so they
 * stay at that marker until a caller sets them.
 */
package com.mobile.skustack.models.ui.popup;

import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.ui.IconData;
import com.mobile.skustack.ui.popup.PopupMenuWrapper;

import java.util.ArrayList;
import java.util.List;

public class PopupMenuItem {

	/**
	 * Starting value of textColor and position, so a caller can compare against it to tell an
	 * unset field from one that was given a value.
	 */
	public final static int DEFAULT_VALUE = Integer.MIN_VALUE;

	/**
	 * No marker default: this is 0 until set, but every item from createList gets an explicit id.
	 */
	private int itemId;
	private String text;
	private int textColor = DEFAULT_VALUE;
	private int position = DEFAULT_VALUE;
	private IconData iconData = null;

	public PopupMenuItem()
	{
	}

	public static List<PopupMenuItem> createList(List<String> choicesTexts)
	{
		return createList(choicesTexts, null, null);
	}
	public static List<PopupMenuItem> createList(List<String> choicesTexts, List<Integer> itemIds)
	{
		return createList(choicesTexts, null, itemIds);
	}
	/**
	 * choicesTexts must not be null, and a non-null itemIds needs at least as many entries as
	 * there are texts, or get(i) throws IndexOutOfBoundsException. Only the icon list's size is
	 * checked against the texts.
	 */
	public static List<PopupMenuItem> createList(List<String> choicesTexts, List<IconData> choicesIcons, List<Integer> itemIds)
	{
		List<PopupMenuItem> returnList = new ArrayList<PopupMenuItem>();

		boolean isUsingIcons = true;
		if(choicesIcons == null)
		{
			isUsingIcons = false;
		}
		// A size mismatch returns an empty list rather than a partial one, so a caller sees no
		// entries at all.
		if(isUsingIcons && choicesTexts.size() != choicesIcons.size())
		{
			Trace.logErrorAndErrorConsoleWithMethodName(PopupMenuWrapper.class, "Failed to create PopupMenuItem list b/c choicesTexts.size() != choicesIcons.size(). These two arrays must be PARALLEL", new Object(){});
			return returnList;
		}
		for(int i = 0; i < choicesTexts.size(); i++)
		{
			String text = choicesTexts.get(i);
			IconData iconData = null;
			if(isUsingIcons)
			{
				iconData = choicesIcons.get(i);
			}
			// Without itemIds the id is the list index, so texts ["A","B"] give items with ids 0
			// and 1.
			int itemId = i;
			if(itemIds != null)
			{
				itemId = itemIds.get(i);
			}
			PopupMenuItem item = new PopupMenuItem();
			item.setText(text);
			item.setIconData(iconData);
			item.setItemId(itemId);
			returnList.add(item);
		}
		return returnList;
	}

	public int getPosition() {
		return position;
	}
	public void setPosition(int position) {
		this.position = position;
	}
	public String getText() {
		return text;
	}
	public void setText(String text) {
		this.text = text;
	}
	public int getTextColor() {
		return textColor;
	}
	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}


	public IconData getIconData() {
		return iconData;
	}
	public void setIconData(IconData iconData) {
		this.iconData = iconData;
	}

	public int getItemId() {
		return itemId;
	}
	public void setItemId(int itemId) {
		this.itemId = itemId;
	}

}

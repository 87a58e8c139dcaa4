/*
 * Row model for simple string lists: main text and subtext, a title flag, an arbitrary tag, a row
 * type and two text colors, with the shorter constructors chaining down to the five-argument one.
 * Equality and hash code depend only on the tag, so two items with equal tags compare equal
 * whatever their text.
 */
package com.mobile.skustack.models.ui;

import com.mobile.skustack.log.Trace;
import com.mobile.skustack.utils.Hashcode;

public class BasicStringListItem {

	/**
	 * Row type codes; constructors without a type argument pass 0, which is ITEM_TYPE_CHECKBOX.
	 */
	public static final int ITEM_TYPE_CHECKBOX = 0;
	public static final int ITEM_TYPE_RADIO_GROUP = 1;
	public static final int ITEM_TYPE_TEXT_FIELD = 2;

	public int textColor = 0;
	public int subTextColor = 0;

	public String text, subtext;
	public boolean isTitle;
	public Object tag;
	public int type;

	public BasicStringListItem(String text, boolean isTitle) {
		// Subtext defaults to an empty string rather than null, and the tag to null.
		this(text, "", isTitle);
	}

	public BasicStringListItem(String text, String subtext, boolean isTitle) {
		this(text, subtext, isTitle, null);
	}
	
	public BasicStringListItem(String text, String subtext, boolean isTitle, Object tag) {
		this(text, subtext, isTitle, tag, 0);
	}
	
	

	public BasicStringListItem(String text, String subtext, boolean isTitle, Object tag, int type) {
		this.text = text;
		this.subtext = subtext;
		this.isTitle = isTitle;
		this.tag = tag;
		this.type = type;
	}

	@Override
	public boolean equals(Object object) {
		try
		{
			if(object != null && object instanceof BasicStringListItem)
			{
				BasicStringListItem comparable = (BasicStringListItem)object;
				// If this item's tag is null this call throws; the exception is logged and false
				// is returned, so such an item never compares equal.
				return this.tag.equals(comparable.getTag());
			}
		}
		catch(Exception ex)
		{
			Trace.printStackTrace(getClass(), ex);
		}
		
		return false;
	}
	
	@Override
	public int hashCode() {
		// Built from the tag alone, matching equals, so items with equal tags get equal hash
		// codes.
		return new Hashcode.HashcodeBuilder()
		 .add(tag)
		 .build()
		 .hashCode();
	}
	
	
	public void setTitle(boolean b) {
		isTitle = b;
	}

	public boolean isTitle() {
		return isTitle;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getText() {
		return this.text;
	}

	public void setSubtext(String s) {
		subtext = s;
	}

	public String getSubtext() {
		return subtext;
	}

	public Object getTag() {
		return this.tag;
	}

	public void setTag(Object tag) {
		this.tag = tag;
	}

	public int getTextColor() {
		return textColor;
	}

	public void setTextColor(int color) {
		textColor = color;
	}

	public int getSubTextColor() {
		return this.subTextColor;
	}

	public void setSubTextColor(int color) {
		this.subTextColor = color;
	}
}

/*
 * Extends BasicStringListItem with a map from string keys to Boolean flags, stored by reference.
 * Constructors that take no map pass a new empty HashMap, so each such item owns a separate map.
 */
package com.mobile.skustack.models.ui;

import java.util.HashMap;
import java.util.Map;

public class RadioGroupListItem extends BasicStringListItem {

	/**
	 * This initializer is overwritten by every constructor, since all of them end in the
	 * five-argument one.
	 */
	private Map<String, Boolean> choices = new HashMap<>();
	
	public RadioGroupListItem(String text, boolean isTitle) {
		this(text, "", isTitle);
	}

	public RadioGroupListItem(String text, String subtext, boolean isTitle) {
		this(text, "", isTitle, null);
	}
	
	public RadioGroupListItem(String text, String subtext, boolean isTitle, Object tag) {
		this(text, "", isTitle, tag, new HashMap<>());
	}
	
	public RadioGroupListItem(String text, String subtext, boolean isTitle, Object tag, Map<String, Boolean> choices) {
		super(text, subtext, isTitle, tag);
		this.choices = choices;
	}

	public Map<String, Boolean> getChoices() {
		return choices;
	}

	public void setChoices(Map<String, Boolean> choices) {
		this.choices = choices;
	}
}

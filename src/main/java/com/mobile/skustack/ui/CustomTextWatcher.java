/*
 * A TextWatcher base with empty callbacks whose equality and hash depend only on the tag object
 * given at construction, so subclasses override only the callbacks they need.
 */
package com.mobile.skustack.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.mobile.skustack.utils.Hashcode;

public abstract class CustomTextWatcher implements TextWatcher {

	private Object tag;
	
	public CustomTextWatcher(Object tag) {
		this.tag = tag;
	}
	
	@Override
	public boolean equals(Object obj) {
		if (obj != null && obj instanceof CustomTextWatcher) {
			CustomTextWatcher other = (CustomTextWatcher) obj;
			// Compares tags by reference, so two watchers built with equal but distinct tag
			// objects are not equal, while two watchers with null tags are equal.
			if (this.tag == other.getTag()) {
				return true;
			}
		}
		return false;
	}

	@Override
	public int hashCode() {
		return new Hashcode.HashcodeBuilder().add(tag).build().hashCode();
	}

	@Override
	public void afterTextChanged(Editable s) {}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {}

	/**
	 * @return the tag
	 */
	public Object getTag() {
		return tag;
	}
	
}

/*
 * Holds the radio button views for one radio group row by reference; RadioGroupDataBinder adds
 * these same view instances to a row's RadioGroup when binding.
 */
package com.mobile.skustack.models.ui;

import androidx.appcompat.widget.AppCompatRadioButton;

import java.util.LinkedList;
import java.util.List;

public class RadioGroupDataItem {

	private List<AppCompatRadioButton> buttons = new LinkedList<>();
	
	public RadioGroupDataItem(List<AppCompatRadioButton> buttons) {
		this.buttons = buttons;
	}
	
	public List<AppCompatRadioButton> getButtons() {
		return buttons;
	}

	public void setButtons(List<AppCompatRadioButton> buttons) {
		this.buttons = buttons;
	}
}

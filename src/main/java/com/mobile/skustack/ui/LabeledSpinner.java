/*
 * Compound view: a vertical LinearLayout holding a TextView label above a Spinner, both filled
 * from XML attributes in the constructor. The outer view listens to the inner Spinner's selections
 * and forwards them to its own OnItemChosenListener, passing itself as the view, so a screen can
 * tell several labeled spinners apart. Selection calls go straight to the inner Spinner.
 * getSpinner() gives access for anything else, such as setting an adapter from code.
 */
package com.mobile.skustack.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

/**
 * A Spinner with a label above it. From XML the label is android:text and the items are
 * android:entries.
 */
public class LabeledSpinner extends LinearLayout implements AdapterView.OnItemSelectedListener {

	/**
	 * Told of a choice in the spinner; view is the LabeledSpinner, parent the inner Spinner.
	 */
	public interface OnItemChosenListener {
		void onItemChosen(View view, AdapterView<?> parent, View itemView, int position, long id);

		/**
		 * Called when the spinner's selection becomes empty, for example when its adapter ends up
		 * with no items.
		 */
		void onNothingChosen(View view, AdapterView<?> parent);
	}

	/**
	 * getTextArray(0) and getText(1) below read by position in this array, so the two must stay in
	 * step with it.
	 */
	private static final int[] ATTRS = {android.R.attr.entries, android.R.attr.text};

	private final TextView label;
	private final Spinner spinner;
	private OnItemChosenListener onItemChosenListener;

	public LabeledSpinner(Context context) {
		// An instance made in code gets a hidden label and no items until an adapter is set
		// through getSpinner().
		this(context, null);
	}

	public LabeledSpinner(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);

		label = new TextView(context);
		spinner = new Spinner(context);
		// The label is added first, so it sits above the spinner in the vertical layout.
		addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		addView(spinner, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		// Each attribute that is not set reads as null, which the checks below handle.
		TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
		CharSequence[] entries = a.getTextArray(0);
		CharSequence text = a.getText(1);
		// Recycled right after reading, because a TypedArray must not be used once it is returned.
		a.recycle();

		// Without entries no adapter is set, so the spinner stays empty until one is supplied from
		// code.
		if (entries != null) {
			ArrayAdapter<CharSequence> adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, entries);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinner.setAdapter(adapter);
		}
		label.setText(text);
		// A missing text hides the label with GONE so it takes no space, leaving only the spinner.
		label.setVisibility(text != null ? VISIBLE : GONE);
		// The Spinner reports its initial selection (position 0 when it has items) at layout. A
		// listener set before that first layout therefore also hears this first choice.
		spinner.setOnItemSelectedListener(this);
	}

	public Spinner getSpinner() {
		return spinner;
	}

	public void setSelection(int position) {
		spinner.setSelection(position);
	}

	public int getSelectedItemPosition() {
		return spinner.getSelectedItemPosition();
	}

	public void setOnItemChosenListener(OnItemChosenListener onItemChosenListener) {
		this.onItemChosenListener = onItemChosenListener;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View itemView, int position, long id) {
		// With no listener the event is dropped. Nothing is queued, so choices made before
		// setOnItemChosenListener are lost.
		if (onItemChosenListener != null) {
			onItemChosenListener.onItemChosen(this, parent, itemView, position, id);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		if (onItemChosenListener != null) {
			onItemChosenListener.onNothingChosen(this, parent);
		}
	}
}

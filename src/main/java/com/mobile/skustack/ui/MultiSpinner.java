/*
 * Spinner that replaces its usual dropdown with a multiple-choice AlertDialog. setItems supplies
 * the labels and a checked-flags array, performClick opens the dialog, and onClick updates the
 * flags as boxes are ticked. When the dialog closes, onCancel rebuilds the shown text and notifies
 * the listener. Because OK also ends by cancelling, both OK and back go through onCancel. The
 * adapter always holds a single string, the summary text, and is replaced on each update.
 */
package com.mobile.skustack.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;

import androidx.appcompat.widget.AppCompatSpinner;

import java.util.List;

/**
 * A spinner whose items are checked in a multiple-choice dialog. It shows the checked items
 * joined by ", ", or the default text while none is checked; the listener gets the checked flags
 * when the dialog closes.
 */
public class MultiSpinner extends AppCompatSpinner implements DialogInterface.OnMultiChoiceClickListener, DialogInterface.OnCancelListener {

	public interface MultiSpinnerListener {
		void onItemsSelected(boolean[] selected);
	}

	private List<String> items;
	private boolean[] selected;
	private String defaultText;
	private MultiSpinnerListener listener;

	public MultiSpinner(Context context) {
		super(context);
	}

	public MultiSpinner(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MultiSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * selected is used as it is, not copied: the dialog's checks change it in place.
	 */
	public void setItems(List<String> items, boolean[] selected, String defaultText) {
		// items and selected must have the same length, because onCancel indexes selected at every
		// item position.
		this.items = items;
		this.selected = selected;
		this.defaultText = defaultText;
		// Shows the default text even when some flags in selected start as true. The summary of
		// checked items appears only after the dialog first closes.
		setText(defaultText);
	}

	public void setMultiSpinnerListener(MultiSpinnerListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which, boolean isChecked) {
		// which is the item's position in the dialog list, matching its index in both items and
		// selected.
		selected[which] = isChecked;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		// Example: items [A, B, C] with flags [true, false, true] give "A, C". All false gives the
		// default text.
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < items.size(); i++) {
			if (selected[i]) {
				if (text.length() > 0) {
					text.append(", ");
				}
				text.append(items.get(i));
			}
		}
		setText(text.length() > 0 ? text.toString() : defaultText);
		if (listener != null) {
			// Hands over the same array the caller passed to setItems, already changed in place.
			listener.onItemsSelected(selected);
		}
	}

	@Override
	public boolean performClick() {
		// Before setItems there is nothing to list, so the normal spinner click runs.
		if (items == null) {
			return super.performClick();
		}
		// The dialog uses selected as its initial checks, so it reopens with the last choices. OK
		// calls cancel rather than dismiss, so onCancel, which updates the text and the listener,
		// runs on that path too.
		new AlertDialog.Builder(getContext())
				.setMultiChoiceItems(items.toArray(new CharSequence[0]), selected, this)
				.setPositiveButton(android.R.string.ok, (dialog, which) -> dialog.cancel())
				.setOnCancelListener(this)
				.show();
		// Returning true marks the click as handled, so the Spinner's own popup never opens.
		return true;
	}

	private void setText(String text) {
		// A new one-item adapter each time, so the spinner always shows just this text as its
		// selection.
		setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, new String[]{text}));
	}
}

/*
 * Builds a searchable multi-choice list of the current user's employees for choosing who is
 * notified about a note. init builds the name list and its parallel checked-state list, and show
 * builds the dialog. On OK, the host WriteNoteActivity's usersToNotify list is refilled with the
 * chosen employees' IDs. The checked states are also saved on the host, so reopening the dialog
 * restores earlier ticks. Reset clears the adapter's filters and leaves the dialog open.
 */
package com.mobile.skustack.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.SearchView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mobile.skustack.R;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.activities.FindFBAInboundShipmentsActivity;
import com.mobile.skustack.activities.OrderWriteNoteActivity;
import com.mobile.skustack.activities.POWriteNotesActivity;
import com.mobile.skustack.activities.RMAWriteNoteActivity;
import com.mobile.skustack.activities.WriteNoteActivity;
import com.mobile.skustack.adapters.SearchMultiChoiceAdapter;
import com.mobile.skustack.dialogs.listeners.DialogClickListener;
import com.mobile.skustack.models.notes.Employee;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class EmployeeListDialogView extends DialogView {

	/**
	 * Replaced in init by the current user's list. employeeNameList then holds display names whose
	 * positions match the adapter's checked flags.
	 */
	List<Employee> employeeList = new ArrayList<Employee>();
	List<String> employeeNameList = new ArrayList<String>();

	private SearchMultiChoiceAdapter adapter;

	public EmployeeListDialogView(Context context) {
		super(context, R.layout.dialog_employee_list);
		init(view);
	}


	@Override
	protected void init(View v) {

		RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
		SearchView sv = (SearchView) view.findViewById(R.id.searchView);


		employeeList = CurrentUser.getInstance().getEmployeeList();


		for (Employee employee : employeeList) {
			employeeNameList.add(employee.getUserName());
		}

		// For example, employees a and b give ["All", "a", "b"], while no employees give a single
		// "none" entry. Names therefore sit one place after their employee whenever "All" is
		// present.
		if (employeeNameList.size() == 0) {
			employeeNameList.add(context.getString(R.string.none));
		} else {
			employeeNameList.add(0, "All");
		}




		recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
		// restoreCheckedList must run after the names are built, because it sizes new checked
		// lists from employeeNameList.
		adapter = new SearchMultiChoiceAdapter(employeeNameList, restoreCheckedList());
		recyclerView.setAdapter(adapter);

		sv.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
			@Override
			public boolean onQueryTextSubmit(String query) {
				// Returning false leaves submit handling to the SearchView, and filtering happens
				// as the text changes.
				return false;
			}

			@Override
			public boolean onQueryTextChange(String query) {
				// filter recycler view when query changes
				if (TextUtils.isEmpty(query)) {
					// An empty query restores the full list instead of filtering by an empty
					// string.
					adapter.setDataSet(employeeNameList);
				} else {
					adapter.getFilter().filter(query);
				}
				return true;
			}

		});
	}


	@Override
	public void show() {
		DialogClickListener clickListener = new DialogClickListener() {

			@Override
			public void listenForPositiveClick(DialogInterface dialog) {

				dialog.dismiss();
				// The selection is saved after dismissal. On FindFBAInboundShipmentsActivity the
				// filter badge is refreshed as well.
				setEmployees();

				if (context instanceof FindFBAInboundShipmentsActivity) {
					((FindFBAInboundShipmentsActivity) context).setFiltersIconBadge();
				}
			}

			@Override
			public void listenForNeutralClick(DialogInterface dialog) {
				dialog.dismiss();
			}

			@Override
			public void listenForNegativeClick(DialogInterface dialog) {
				dialog.dismiss();
			}
		};

		String positive = context.getString(R.string.OK);
		String negative = context.getString(R.string.Cancel);
		String neutral = context.getString(R.string.Reset);

		AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);
		builder.setTitle(context.getString(R.string.users_to_notify));
		builder.setPositiveButton(positive, clickListener);
		builder.setNegativeButton(negative, clickListener);
		builder.setNeutralButton(neutral, clickListener);
		builder.setIcon(Skustack.getTintedDrawableFromResourcesCompat(getContext(), R.drawable.action_filter, ResourceUtils.getColor(R.color.colorPrimary)));

		builder.setView(view);
		dialog = builder.create();

		dialog.getWindow().getAttributes().windowAnimations = R.style.ZoomDialogAnimation; // Set animation.
		dialog.show();

		// The button exists only after show(), and setting its listener directly replaces the
		// default dismiss. Reset therefore clears filters while the dialog stays open.
		dialog.getButton(AlertDialog.BUTTON_NEUTRAL).setOnClickListener(v -> adapter.resetFilters());
	}

	/**
	 * For the three note-writing activities, earlier ticks come from the host's getCheckedList.
	 * When that list is empty, one false is appended per name, so its length matches the adapter's
	 * data. Any other host gets a fresh all-false list.
	 */
	private List<Boolean> restoreCheckedList() {
		List<Boolean> checkedList = new ArrayList<>();

		if (getContext() instanceof OrderWriteNoteActivity || getContext() instanceof POWriteNotesActivity
				|| getContext() instanceof RMAWriteNoteActivity) {
			checkedList = ((WriteNoteActivity) getContext()).getCheckedList();

			if (checkedList.size() == 0) {
				for (int i = 0; i < employeeNameList.size(); i++) {
					checkedList.add(false);
				}
			}

		} else {
			for (int i = 0; i < employeeNameList.size(); i++) {
				checkedList.add(false);
			}
		}

		return checkedList;
	}


	private void setEmployees() {

		// Hosts other than WriteNoteActivity get nothing saved.
		if (getContext() instanceof WriteNoteActivity) {
			WriteNoteActivity activity = (WriteNoteActivity) getContext();

			List<Integer> usersToNotify = activity.getUsersToNotify();
			// The host's list is cleared in place and refilled, so later reads of getUsersToNotify
			// see only this selection.
			usersToNotify.clear();

			//update checked list
			activity.setCheckedList(adapter.getCheckedList());

			// Each selected name maps to the first employee with the same user name, so duplicate
			// user names yield one ID. "All" and "none" add nothing unless an employee bears that
			// name.
			List<String> selected = adapter.getSelectedItems();

			for (String name : selected) {
				for (Employee employee : employeeList) {
					if (employee.getUserName().equals(name)) {
						usersToNotify.add(employee.getUserID());
						break;
					}

				}
			}
		}
	}

}

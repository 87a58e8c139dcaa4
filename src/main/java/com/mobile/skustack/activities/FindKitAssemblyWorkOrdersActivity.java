/*
 * Lists kit assembly and repair work orders page by page. The filters (type, picked, assembled)
 * come from the launching intent, and a show-empty flag comes from the
 * FindKitAssemblyWorkOrdersActivityInstance singleton. The first page is that singleton's stored
 * response; later pages are requested through WebServiceCaller, and every new adapter is handed
 * back to the singleton. Tapping a row fetches the work order through an endpoint chosen by its
 * type and a pick-mode preference, passing on the class that opened this screen. The inner adapter
 * draws the id, title, dates, type and assembled versus required quantities.
 */
package com.mobile.skustack.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.Menu;
import android.view.View;

import com.mobile.skustack.APITask;
import com.mobile.skustack.R;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.activities.singletons.FindKitAssemblyWorkOrdersActivityInstance;
import com.mobile.skustack.enums.filters.AssembledFilter;
import com.mobile.skustack.enums.filters.PickedFilter;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.responses.PaginatedWebServiceResponse;
import com.mobile.skustack.models.workorder.KitAssemblyWorkOrder;
import com.mobile.skustack.models.workorder.WorkOrder;
import com.mobile.skustack.utils.ConsoleLogger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FindKitAssemblyWorkOrdersActivity extends FindMoreListActivity<KitAssemblyWorkOrder>{

	/**
	 * Read once when the field is initialised, before onCreate; later changes on the singleton do
	 * not reach this instance's requests.
	 */
	private boolean showEmptyWorkOrders = FindKitAssemblyWorkOrdersActivityInstance.getInstance().getShowEmptyOrders();
	/**
	 * -1 marks a filter not supplied by the intent, while assembledFilter keeps Java's default of
	 * 0; both are mapped to enums only when a page is requested.
	 */
	private int workOrderType = -1;
	private int pickedFilter = -1;
	private int assembledFilter;
	private Class<?> fromClass;

	@Override public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);

		headerText2.setText(getString(R.string.assembled));
		setTitle(getString(R.string.work_orders));
		// The stored first page is shown before the extras are parsed, so the filters only affect
		// later requests.
		setList(FindKitAssemblyWorkOrdersActivityInstance.getInstance().getResponse());

		try{
			Intent intent = getIntent();
			if(intent.hasExtra("FromClass")){
				// The Serializable extra is cast to Class and may be null, which is logged as
				// "NULL" and still forwarded on row clicks.
				fromClass = (Class<?>) intent.getSerializableExtra("FromClass");
				ConsoleLogger.infoConsole(getClass(), "fromClass = " + (fromClass != null
					? fromClass.getSimpleName()
					: "NULL"));
			}
			if(intent.hasExtra("WorkOrderType")){
				workOrderType = intent.getIntExtra("WorkOrderType", -1);
				ConsoleLogger.infoConsole(getClass(), "workOrderType = " + workOrderType);
			}
			if(intent.hasExtra("PickedFilter")){
				pickedFilter = intent.getIntExtra("PickedFilter", -1);
				ConsoleLogger.infoConsole(getClass(), "PickedFilter = " + pickedFilter);
			}
			if(intent.hasExtra("AssembledFilter")){
				assembledFilter = intent.getIntExtra("AssembledFilter", 0);
				ConsoleLogger.infoConsole(getClass(), "AssembledFilter = " + assembledFilter);
			}
		}catch(Exception e){
			Trace.printStackTrace(getClass(), e);
		}
	}

	@Override public boolean onCreateOptionsMenu(Menu menu){
		super.onCreateOptionsMenu(menu);
		menu.findItem(R.id.filtersIcon).setVisible(false);
		return true;
	}

	@Override public void setList(PaginatedWebServiceResponse<KitAssemblyWorkOrder> response){
		super.setList(response);
		mAdapter = new FindKitAssemblyWorkOrderAdapter(this, list);
		mRecyclerView.setAdapter(mAdapter);
		// Each adapter is also set on the singleton, so it always holds the one currently bound.
		FindKitAssemblyWorkOrdersActivityInstance.getInstance().setAdapter(mAdapter);
	}

	@Override public void getNewPage(int pageNumber, APITask.CallType callType){
		// Same guard as the prep sessions list: only infinite paging on the last page with
		// infinite scrolling on skips the request.
		if(callType == APITask.CallType.InfinitePaging && currentPage == totalPages){
			if(isInfiniteScrolling()){
				ConsoleLogger.warningConsole(getClass(), "Cannot call WebService again. we are on the last page.");
				return;
			}
		}
		kitAssemblyWorkOrdersGetAll(pageNumber, callType);
	}

	private void kitAssemblyWorkOrdersGetAll(int pageNumber, APITask.CallType callType){

		// The int filters become enums, with ALL passed as the fallback argument.
		AssembledFilter assembledFilter1 = AssembledFilter.fromValue(
			assembledFilter, AssembledFilter.ALL);

		PickedFilter pickedFilter1 = PickedFilter.fromValue(
			pickedFilter, PickedFilter.ALL);

		// Only the page number and call type change between calls; the filters, the empty string,
		// -99L, true and the show-empty flag stay fixed for this screen.
		WebServiceCaller.kitAssemblyWorkOrdersGetAll(
			this,
			pageNumber,
			workOrderType,
			assembledFilter1,
			pickedFilter1,
			"",
			-99L,
			true,
			callType,
			showEmptyWorkOrders);
	}

	@Override public void onRowClick(View view, int position){
		KitAssemblyWorkOrder model = list.get(position);
		long id = model.getId();
		Map<String, Object> extras = new HashMap<>();
		extras.put("FromClass", fromClass);
		// KitAssembly orders use the pick-mode preference, where 0 (also the default when unset)
		// picks the standard endpoint and any other value picks the component endpoint. Repair
		// orders use the repair endpoint, and every other type, including null, falls back to the
		// standard kit call.
		if(model.getType() == WorkOrder.WorkOrderType.KitAssembly){
			if(Skustack.getPreferenceInt("WORK_ORDER_KIT_ASSEMBLE_PICK_MODE", 0) == 0){
				WebServiceCaller.kitAssemblyGetWorkOrder(
					this, 1, id, extras, APITask.CallType.Initial);
			}else{
				WebServiceCaller.kitAssemblyGetWorkOrderPickByComponent(
					this, 1, id, "", extras, APITask.CallType.Initial);
			}
		}else if(model.getType() == WorkOrder.WorkOrderType.Repair){
			WebServiceCaller.getRepairWorkOrder(
				this, 1, id, extras, APITask.CallType.Initial);
		}else{
			WebServiceCaller.kitAssemblyGetWorkOrder(
				this, 1, id, extras, APITask.CallType.Initial);
		}
	}

	@Override public void onRowLongClick(View view, int position){
	}

	@Override public void onRefreshFinished(){
		try{
			Handler handler = new Handler();
			// The lambda runs on the current thread's looper 200 ms later and clears the refresh
			// spinner.
			handler.postDelayed(() -> swipeRefreshLayout.setRefreshing(false), 200);
		}catch(Exception ex){
			Trace.printStackTrace(getClass(), ex);
		}
	}

	protected class FindKitAssemblyWorkOrderAdapter extends FindMoreListAdapter<KitAssemblyWorkOrder>{

		public FindKitAssemblyWorkOrderAdapter(Context context, List<KitAssemblyWorkOrder> data){
			super(context, data);
		}

		@Override public void onBindViewHolder(FindMoreListActivity.ViewHolder viewHolder, int position){
			KitAssemblyWorkOrder model = mDataSet.get(position);
			long id = model.getId();
			viewHolder.textView1.setText("#" + id);
			int totalQtyRequired = model.getTotalQtyRequired();
			int totalQtyAssembled = model.getTotalQtyAssembled();
			String title = model.getTitle();

			// The title must be non-null. A non-empty title gets the primary colour at 1.25× size;
			// with SPAN_INCLUSIVE_EXCLUSIVE, text appended later, such as the created line, stays
			// unstyled.
			SpannableStringBuilder sb1 = new SpannableStringBuilder(title);
			if(!title.isEmpty()){
				int color = FindKitAssemblyWorkOrdersActivity.this.getColor(R.color.colorPrimary);
				sb1.setSpan(new ForegroundColorSpan(color), 0, sb1.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				sb1.setSpan(new RelativeSizeSpan(1.25f), 0, sb1.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			}
			if(model.getCreatedOn() != null){
				if(sb1.length() > 0){
					sb1.append("\n");
				}
				String created = getString(R.string.created);
				sb1.append(created).append(model.getCreatedOn().toMDYStringWithTime());
			}

			// These views are hidden when the row has no content and made visible again otherwise,
			// because holders are recycled between rows.
			if(sb1.length() == 0){
				viewHolder.textView2.setVisibility(View.GONE);
			}else{
				viewHolder.textView2.setVisibility(View.VISIBLE);
				viewHolder.textView2.setText(sb1);
			}
			// A null date hides the line, and a default date shows the "none" text, e.g. an unset
			// completion shows expected_completion_none instead of a date.
			if(model.getExpectedCompletedOn() != null){
				viewHolder.textView3.setVisibility(View.VISIBLE);
				if(model.getExpectedCompletedOn() != null && !model.getExpectedCompletedOn().isDefaultDate()){
					viewHolder.textView3.setText(
						getString(R.string.expected_completion) + model.getExpectedCompletedOn().toMDYStringWithTime());
				}else{
					viewHolder.textView3.setText(getString(R.string.expected_completion_none));
				}
			}else{
				viewHolder.textView3.setVisibility(View.GONE);
			}
			// A null type hides the type line instead of calling name() on it.
			if(model.getType() != null){
				viewHolder.textView4.setVisibility(View.VISIBLE);
				viewHolder.textView4.setText(getString(R.string.type2) + model.getType().name());
			}else{
				viewHolder.textView4.setVisibility(View.GONE);
			}

			String qty1 = String.valueOf(totalQtyAssembled);
			String qty2 = String.valueOf(totalQtyRequired);
			// qtyView gets the assembled total under the "assembled" header, and qtyView2 gets the
			// required total.
			viewHolder.qtyView.setText(qty1);
			viewHolder.qtyView2.setText(qty2);
		}
	}
}

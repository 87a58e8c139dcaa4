/*
 * Shows a paged list of kit assembly prep sessions for one kit parent product, filtered by a
 * status that comes from the launching intent. The first page is the response stored on the
 * FindKitAssemblyPrepSessionsInstance singleton. Later pages and row taps go through
 * WebServiceCaller. The floating button asks for confirmation, then opens the how-many dialog with
 * the kit id, quantity and shipment id read from the intent. The inner adapter draws each
 * session's id, any shipment, work order and start info, and its picked versus total kit counts.
 */
package com.mobile.skustack.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.View;

import com.mobile.skustack.APITask;
import com.mobile.skustack.R;
import com.mobile.skustack.activities.singletons.FindKitAssemblyPrepSessionsInstance;
import com.mobile.skustack.date.DateTime;
import com.mobile.skustack.dialogs.DialogManager;
import com.mobile.skustack.dialogs.listeners.SimpleDialogClickListener;
import com.mobile.skustack.enums.KitAssemblyPrepSessionStatus;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.kit.KitAssemblyPrepSession;
import com.mobile.skustack.models.responses.PaginatedWebServiceResponse;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.builders.HashMapBuilder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FindKitAssemblyPrepSessionsActivity extends FindMoreListActivity<KitAssemblyPrepSession>{
	
	/**
	 * Starts as empty so the title and the web call get "" rather than null when the extra is
	 * missing or reading the intent throws.
	 */
	private String kitParentProductId = "";
	/**
	 * Comes from the "Status" string through fromValue and drives the subtitle, the query, and
	 * whether rows show each session's own status.
	 */
	private KitAssemblyPrepSessionStatus sessionStatus;
	
	@Override public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		headerText2.setText(getString(R.string.picked));
		try{
			Intent intent = getIntent();
			// Each extra is read twice, once to test for null and once for its value, so a missing
			// extra becomes "" before it reaches fromValue.
			kitParentProductId = intent.getStringExtra("KitParentProductId") != null 
					? intent.getStringExtra("KitParentProductId") : "";
			String statusId = intent.getStringExtra("Status") != null 
					? intent.getStringExtra("Status") : "";
			sessionStatus = KitAssemblyPrepSessionStatus.fromValue(statusId);

			// The "sessionStatus" serializable extra is only logged, falling back to Void when
			// absent; filtering uses the status parsed from the "Status" string above.
			if(intent.getSerializableExtra("sessionStatus") != null){
				ConsoleLogger.infoConsole(getClass(), "intent.getSerializableExtra(\"Status\") != null");
			}else{
				ConsoleLogger.infoConsole(getClass(), "intent.getSerializableExtra(\"Status\") == null");
			}

			KitAssemblyPrepSessionStatus serialEnum = intent.getSerializableExtra("sessionStatus") != null
					? (KitAssemblyPrepSessionStatus) intent.getSerializableExtra("sessionStatus")
					: KitAssemblyPrepSessionStatus.Void;
			ConsoleLogger.infoConsole(getClass(), "intent serializable extra:" + serialEnum.name());
			
		}catch(Exception e){
			Trace.printStackTrace(getClass(), e);
		}
		// Runs after the try block, so the stored list still shows if reading the extras throws.
		setList(FindKitAssemblyPrepSessionsInstance.getInstance().getResponse());
		fab.setVisibility(View.VISIBLE);
		fab.setOnClickListener(new View.OnClickListener(){
			@Override public void onClick(View v){
				// The intent is read again at click time; missing extras give a quantity of 0 and
				// a shipment id of 0.
				Intent intent = getIntent();
				int qtyToAssemble = intent.getIntExtra("qtyToAssemble", 0);
				long fbaShipmentID = intent.getLongExtra("fbaShipmentID", 0L);
				startNewKitPrepSession(FindKitAssemblyPrepSessionsActivity.this, kitParentProductId, fbaShipmentID,
					qtyToAssemble);
			}
		});
		setTitle(kitParentProductId);
		setSubtitle(getString(R.string.kit_prep_sessions) + sessionStatus.name() + ")");
	}
	
	@Override public boolean onCreateOptionsMenu(Menu menu){
		super.onCreateOptionsMenu(menu);
		// The filters item is hidden, and the status from the intent is the only filter on this
		// screen.
		menu.findItem(R.id.filtersIcon).setVisible(false);
		return true;
	}
	
	@Override public void setList(PaginatedWebServiceResponse<KitAssemblyPrepSession> response){
		super.setList(response);
		// A fresh adapter is built on every setList, wrapping the inherited list field after
		// super.setList has run.
		mAdapter = new FindKitAssemblyPrepSessionAdapter(this, list);
		mRecyclerView.setAdapter(mAdapter);
	}
	
	@Override public void getNewPage(int pageNumber, APITask.CallType callType){
		// Only infinite-paging calls made while infinite scrolling is on stop at the last page,
		// e.g. currentPage 3 of totalPages 3 returns early; all other call types always reach the
		// web service.
		if(callType == APITask.CallType.InfinitePaging && currentPage == totalPages){
			if(isInfiniteScrolling()){
				ConsoleLogger.warningConsole(getClass(), "Cannot call WebService again. we are on the last page.");
				return;
			}
		}
		kitAssemblyPrepSessionGetActive(pageNumber, callType);
	}
	
	// retrieves the kit assembly prep sessions matching the current sessionStatus
	private void kitAssemblyPrepSessionGetActive(int page, APITask.CallType callType){
		WebServiceCaller.kitAssemblyPrepSessionGetAll(this, kitParentProductId, sessionStatus, callType);
	}
	
	private void startNewKitPrepSession(
		final Context context,
		final String kitParentProductId,
		final long fbaShipmentID,
		final int qtyToAssemble
	){
		// The dialog title is the kit parent product id. Only the positive button is handled, and
		// it leads on to the quantity dialog.
		DialogManager.showMessage(context, new HashMapBuilder()
			.add("title", kitParentProductId)
			.add("msg", getString(R.string.create_kit_assembly_prompt))
			.add("pos", getString(R.string.Yes))
			.add("neg", getString(R.string.No))
			.build(),
			new SimpleDialogClickListener(){
			@Override public void listenForPositiveClick(DialogInterface dialog){
				dialog.dismiss();
				// The quantity and shipment id are stored as boxed Integer and Long under the keys
				// the how-many dialog is given.
				Map<String, Object> extras = new HashMap<>();
				extras.put("KitParentProductId", kitParentProductId);
				extras.put("QtyToCreate", qtyToAssemble);
				extras.put("FBAShipmentID", fbaShipmentID);
				DialogManager
					.getInstance()
					.show(context, DialogManager.DIALOG_KIT_ASSEMBLY_HOW_MANY, extras);
			}
		});
	}

	@Override public void onRowClick(View view, int position){
			KitAssemblyPrepSession session = list.get(position);
	        // Details are fetched by the tapped session's id as an Initial call, using the
	        // position in the inherited list.
	        WebServiceCaller.kitAssemblyPrepSessionGetDetails(this, session.getId(), APITask.CallType.Initial);
	}
	
	@Override public void onRowLongClick(View view, int position){
	}
	
	@Override public void onRefreshFinished(){
		try{
				// A Handler made with no arguments posts to the current thread's looper, so the
				// refresh spinner is cleared 200 ms later.
				new Handler().postDelayed(new Runnable(){
				@Override
				public void run(){
					swipeRefreshLayout.setRefreshing(false);
				}
			}, 200);
		}catch(Exception ex){
			Trace.printStackTrace(getClass(), ex);
		}
	}
	
	protected class FindKitAssemblyPrepSessionAdapter extends FindMoreListAdapter<KitAssemblyPrepSession>{
		
		public FindKitAssemblyPrepSessionAdapter(Context context, List<KitAssemblyPrepSession> data){
			super(context, data);
		}
		
		@Override public void onBindViewHolder(FindMoreListActivity.ViewHolder viewHolder, int position){
			KitAssemblyPrepSession model = mDataSet.get(position);
			long id = model.getId();
			// The row title is "#" plus the id, e.g. "#42"; only when the screen lists All
			// statuses is " (" + status name + ")" appended.
			StringBuilder sb1 = new StringBuilder();
			sb1.append("#");
			sb1.append(id);
			if(sessionStatus == KitAssemblyPrepSessionStatus.All){
				KitAssemblyPrepSessionStatus status = model.getStatus();
				sb1.append(" (");
				sb1.append(status.name());
				sb1.append(")");
			}
			viewHolder.textView1.setText(sb1.toString());
			int qtyToAssembleAndPick = model.getQtyOfKits();
			int qtyFullyAssembled = model.getQtyOfKitsPicked();
			long fbaShipmentID = model.getFbaShipmentID();
			long workOrderID = model.getWorkOrderID();
			DateTime startedOn = model.getStartedOn();
			String startedBy = model.getStartedByUserName();
			// An id of 0 or less counts as none and hides that line; visibility is set on every
			// bind because holders are recycled.
			if(fbaShipmentID > 0){
				viewHolder.textView2.setText(
					getString(R.string.fBAShipmentID) + fbaShipmentID);
				viewHolder.textView2.setVisibility(View.VISIBLE);
			}else{
				viewHolder.textView2.setVisibility(View.GONE);
			}
			if(workOrderID > 0){
				viewHolder.textView3.setText(
					getString(R.string.workOrderID) + workOrderID);
				viewHolder.textView3.setVisibility(View.VISIBLE);
			}else{
				viewHolder.textView3.setVisibility(View.GONE);
			}
			StringBuilder sb2 = new StringBuilder();
			// startedBy must be non-null; a name is followed by a newline, and the date is added
			// only when it is set and not the default date.
			if(startedBy.length() > 0){
				sb2.append(startedBy);
				sb2.append("\n");
			}
			if(startedOn != null && !startedOn.isDefaultDate()){
				sb2.append(startedOn.toStringCustom());
			}
			if(sb2.length() > 0){
				viewHolder.textView4.setText(sb2.toString());
				viewHolder.textView4.setVisibility(View.VISIBLE);
			}else{
				viewHolder.textView4.setVisibility(View.GONE);
			}
			String qty1 = String.valueOf(qtyFullyAssembled);
			String qty2 = String.valueOf(qtyToAssembleAndPick);
			// qtyView gets the picked count under the "picked" header, and qtyView2 gets the total
			// kits.
			viewHolder.qtyView.setText(qty1);
			viewHolder.qtyView2.setText(qty2);
		}
	}
}

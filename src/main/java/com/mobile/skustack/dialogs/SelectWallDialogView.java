/*
 * Shows the walls passed in the "WallList" extra as cards in a list inside an alert dialog, or a
 * "no wall" message when that list is empty. Tapping a card puts that wall into the shared extras
 * map and hands the same map to the next step. If "FragmentOfOrigin" ends with the pick list
 * fragment name, the pick list search dialog opens. If it ends with the receiving fragment name,
 * the purchase order search dialog opens, or a vendor list request is made first when no vendors
 * are loaded. The adapter and the click handler read the same list, so a card's position is also
 * its index in that list.
 */
package com.mobile.skustack.dialogs;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mobile.skustack.R;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.adapters.BaseRecyclerViewAdapter;
import com.mobile.skustack.enums.POType;
import com.mobile.skustack.enums.PickListType;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.models.PickToLight.WallWithSummary;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.AndroidUtils;
import com.mobile.skustack.utils.ConsoleLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SelectWallDialogView extends DialogView {
	
	/**
	 * Kept as a field so the card click handler can turn the tapped view back into a list
	 * position.
	 */
	private RecyclerView mRecyclerView;
	
	/**
	 * Replaced in init by the caller's list; the adapter is built on this same list, so positions
	 * in the view match indexes here.
	 */
	private List<WallWithSummary> wallWithSummaries = new ArrayList<>();
	
	
	public SelectWallDialogView(Context context, Map<String, Object> extras)
	{
		super(context, R.layout.dialog_select_picklist, extras);
		// Builds the list and adapter on the view that DialogView holds, before show() puts that
		// view into the dialog.
		init(view);
	}
	
	
	@Override
	protected void init(View view)
	{
		// This must not be null, because its size is read below.
		wallWithSummaries = getListExtra("WallList");
		
		
		mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
		TextView noWallView = (TextView) view.findViewById(R.id.noWallView);
		
		
		LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
		mRecyclerView.setLayoutManager(mLayoutManager);
		
		SelectWallAdapter mReportAdapter = new SelectWallAdapter(context, wallWithSummaries, R.layout.card_wall_list_item);
		mRecyclerView.setAdapter(mReportAdapter);
		
		// With no walls, the list is hidden and the message is shown instead; otherwise both keep
		// the visibility set in the layout.
		if(wallWithSummaries.size() == 0)
		{
			mRecyclerView.setVisibility(View.GONE);
			noWallView.setVisibility(View.VISIBLE);
		}
	}
	
	
	@Override
	public void show()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);
		builder.setTitle(context.getString(R.string.select_wall));
		builder.setIcon(Skustack.getDrawableFromResourcesCompat(context, R.drawable.skublox_icon));
		builder.setView(view);
		dialog = builder.create();
		
		dialog.getWindow().getAttributes().windowAnimations = R.style.ZoomDialogAnimation;
		// Closes the soft keyboard whenever the dialog goes away, but only if the context is an
		// Activity.
		dialog.setOnDismissListener(di -> {
			if(getContext() instanceof Activity)
			{
				AndroidUtils.closeKeyboard((Activity) getContext());
			}
		});
		dialog.show();
	}
	
	
	private class SelectWallAdapter extends BaseRecyclerViewAdapter<WallWithSummary, SelectWallAdapter.ViewHolder>
	{
		
		public SelectWallAdapter(Context context, List<WallWithSummary> data, int cardLayoutResource)
		{
			super(context, data, cardLayoutResource);
		}
		
		
		@Override
		public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType)
		{
			View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.card_wall_list_item, viewGroup, false);
			view.setOnClickListener(new View.OnClickListener()
			{
				
				@Override
				public void onClick(View view)
				{
					// The card's layout position; for example, the third card gives 2, which
					// selects wallWithSummaries.get(2).
					final int pos = mRecyclerView.getChildLayoutPosition(view);
					
					WallWithSummary wallSelected = wallWithSummaries.get(pos);
					
					ConsoleLogger.infoConsole(getClass(), "WallSelected name = " + wallSelected.getName() + ", WallID " + wallSelected.getId());
					
					// This writes into the extras map given to the constructor, so every entry the
					// caller passed also reaches the next dialog or request.
					extras.put("WallSelected", wallSelected);
					
					// The route is chosen by the end of the origin name; when neither suffix
					// matches, no follow-up is started, but the dialog still closes.
					if(getStringExtra("FragmentOfOrigin").endsWith("WHM_PickListFragment"))
					{
						extras.put("PickListType", PickListType.PickToLight);
						// The pick list search dialog is shown with PickListType.PickToLight set in the extras.
						DialogManager.getInstance().show(getContext(), DialogManager.DIALOG_PICKLIST_SEARCH, extras);
					}
					else if(getStringExtra("FragmentOfOrigin").endsWith("WHM_ReceivingFragment"))
					{
						extras.put("POType", POType.PurchaseOrder);
						// Vendors must be loaded before the receive search dialog can be shown
						if(CurrentUser.getInstance().getPOVendorList().size() > 0)
						{
							DialogManager.getInstance().show(getContext(), DialogManager.DIALOG_RECEIVE_PO_SEARCH, extras);
						}
						else
						{
							// With no vendors loaded, the extras, which already hold WallSelected
							// and POType, go to the vendor request instead of opening the search
							// dialog here.
							WebServiceCaller.listAllVendors(getContext(), extras);
						}
					}
					// Runs after every branch, once the next step has been started.
					dismiss();
				}
			});
			return new ViewHolder(view);
		}
		
		
		@Override
		public ViewHolder newViewHolder(ViewGroup parent, int viewType, View view)
		{
			return new ViewHolder(view);
		}
		
		
		@Override
		public void bind(ViewHolder holder, int position, WallWithSummary wallWithSummary)
		{
			String name = wallWithSummary.getName();
			holder.textView1.setText(name);
			
			int slots = wallWithSummary.getSortBoxes();
			// For example, 12 sort boxes shows "12" followed by the slots2 text, while 0 or a
			// negative count shows no_slots_yet.
			holder.textView2.setText((slots > 0) ? slots + context.getString(R.string.slots2) : context.getString(R.string.no_slots_yet));
			
			int maxSessions = wallWithSummary.getMaxUserSessions();
			holder.textView3.setText(maxSessions + mContext.getString(R.string.users_max));
			
			// The wall's warehouse must be non-null for this line.
			String location = wallWithSummary.getWarehouse().getName();
			holder.textView4.setText(location);
			
			// Stores the wall on the card's root view.
			holder.itemView.setTag(wallWithSummary);
		}
		
		
		public class ViewHolder extends RecyclerView.ViewHolder
		{
			public TextView textView1;
			public TextView textView2;
			public TextView textView3;
			public TextView textView4;
			public CheckBox checkBox;
			
			
			public ViewHolder(View itemView)
			{
				super(itemView);
				textView1 = (TextView) itemView.findViewById(R.id.textView1);
				textView2 = (TextView) itemView.findViewById(R.id.textView2);
				textView3 = (TextView) itemView.findViewById(R.id.textView3);
				textView4 = (TextView) itemView.findViewById(R.id.textView4);
				checkBox = (CheckBox) itemView.findViewById(R.id.reprintPrompt);
			}
		}
	}
}

/*
 * Shows the warehouse lots of the purchase order held in the POReceiveInstance singleton as a
 * swipe-refreshable list, and lets the user mark one lot as the focused lot. The singleton's lot
 * list and focused lot are the shared state: onCreate and onRefreshFinished copy the lots into the
 * list, onClick and onLongClick change the focus, and the adapter's bindView reads the focus to
 * tint rows. The floating action button opens a create-lot dialog, and deleting goes through a
 * confirmation dialog and then a web service call. addItem and removeItem wrap the base list
 * updates so the screen switches between the list and the empty-list layout.
 */
package com.mobile.skustack.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mobile.skustack.APITask;
import com.mobile.skustack.ActivityLauncher;
import com.mobile.skustack.R;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.activities.singletons.POReceiveInstance;
import com.mobile.skustack.adapters.GenericRecyclerViewAdapter;
import com.mobile.skustack.date.DateTime;
import com.mobile.skustack.dialogs.DialogManager;
import com.mobile.skustack.dialogs.listeners.DialogClickListener;
import com.mobile.skustack.dialogs.listeners.SimpleDialogClickListener;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.EmptyListLayoutData;
import com.mobile.skustack.models.po.WarehouseLot;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.builders.HashMapBuilder;

import java.util.List;

public class POReceiveSetWarehouseLotActivity extends CoordlayoutRecyclerViewActivity<WarehouseLot>
{
	/**
	 * Read once in onCreate from the singleton and used for the title and for every reload in
	 * getNewPage; stays 0 if that read throws.
	 */
	private int purchaseID;

	
	/* --------------------------------------------------- */
	// region OnCreate / OnBackPressed
	/* --------------------------------------------------- */
	@Override
	public void onBackPressed()
	{
		ConsoleLogger.infoConsole(getClass(), "onBackPressed");
		
		// The result intent carries this screen's simple class name under "fromClass", so whoever
		// receives the result can see which screen it came back from.
		Intent returnIntent = new Intent();
		returnIntent.putExtra("fromClass", getClass().getSimpleName().trim());

		ConsoleLogger.infoConsole(getClass(), "calling (next) ActivityLauncher.getInstance().onBackPressedWithTransition_ForResult(this, returnIntent)");
		ConsoleLogger.infoConsole(getClass(), "fromClass = " + getClass().getSimpleName().trim());
		
		ActivityLauncher.getInstance().onBackPressedWithTransition_ForResult(this, returnIntent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// A failure to read the purchase ID is only logged, so the activity still opens with
		// purchaseID 0 and the default title.
		try
		{
			purchaseID = POReceiveInstance.getInstance().getPurchaseID();
			// For purchase ID 1234 the title is "#1234" followed directly by the lots string.
			setTitle("#" + String.valueOf(purchaseID) + getString(R.string.lots));
		}
		catch(Exception e){Trace.printStackTrace(getClass(), e);}
		
		// removeItem reads this data again to refill the empty-list views when the last lot is
		// removed.
		setEmptyListLayoutData(new EmptyListLayoutData(
				R.drawable.ic_group,
				"No lot numbers yet for this PO",
				"Click the '+' button to create some now!")
		);

		if(POReceiveInstance.getInstance().getCurrentFocusedLot() == null)
		{ ConsoleLogger.infoConsole(getClass(), "POReceiveInstance.getInstance().getCurrentFocusedLot() == null");}
		else
		{ ConsoleLogger.infoConsole(getClass(), "POReceiveInstance.getInstance().getCurrentFocusedLot() != null");
		ConsoleLogger.infoConsole(getClass(), "POReceiveInstance.getInstance().getCurrentFocusedLot() = " + POReceiveInstance.getInstance().getCurrentFocusedLot().getLotNumber());}
		// The list is loaded from the singleton, and the adapter is refreshed again when a focused
		// lot exists so each row re-runs bindView and the focused one gets its tint.
		setList(POReceiveInstance.getInstance().getLots());
		if(POReceiveInstance.getInstance().getCurrentFocusedLot() != null)
			mAdapter.notifyDataSetChanged();
	}
	// endregion
	/* --------------------------------------------------- */
	
	
	
	
	
	
	/* --------------------------------------------------- */
	// region 1. Add Item
	/* --------------------------------------------------- */
	@Override
	public void addItem(WarehouseLot whLot)
	{
		// Counts are taken before and after the base add, and only a change from 0 to 1 reveals
		// the list and shows the success dialog. Adding to a list of 3 goes 3 to 4 and shows
		// nothing; if the base add does not grow an empty list, the count stays 0 and nothing
		// changes either.
		final int oldListCount = mList.size();
		ConsoleLogger.infoConsole(getClass(), "oldListCount = " + oldListCount);
		
		ConsoleLogger.infoConsole(getClass(), "addItem");
		super.addItem(whLot);
		
		final int newListCount = mList.size();
		ConsoleLogger.infoConsole(getClass(), "newListCount = " + newListCount);
		
		if(oldListCount == 0 && newListCount == 1)
		{
			mainContainer.setVisibility(View.VISIBLE);
			emptyListContainer.setVisibility(View.GONE);
			
			// The message joins the created_whLot string, the lot number and the focus_on_lot
			// string; its only button just closes the dialog.
			DialogManager.showMessage(this, 
					new HashMapBuilder()
					.add("title", getString(R.string.creation_success))
					.add("iconTintedPrimary", R.drawable.ic_check_marked_circle_outline)
					.add("msg", getString(R.string.created_whLot) + whLot.getLotNumber() + getString(R.string.focus_on_lot))
					.add("pos", getString(R.string.OK))
					.build(), new SimpleDialogClickListener()
			{
				@Override
				public void listenForPositiveClick(DialogInterface dialog)
				{
					dialog.dismiss();
				}
			});
		}
	}
	// endregion
	/* --------------------------------------------------- */
	
	
	
	
	
	
    /* --------------------------------------------------- */
 	// region 2. Remove Item
 	/* --------------------------------------------------- */
 	@Override
 	public boolean removeItem(WarehouseLot whLot)
 	{
 		// The empty layout is shown whenever the list ends up empty, whatever the base removal
 		// returned. mainContainer is made INVISIBLE rather than GONE, so it keeps its space in the
 		// layout. The base result is returned unchanged.
 		final int oldListCount = mList.size();
 		ConsoleLogger.infoConsole(getClass(), "oldListCount = " + oldListCount);
 		
 		ConsoleLogger.infoConsole(getClass(), "removeItem");
 		boolean removed = super.removeItem(whLot);
 		
 		final int newListCount = mList.size();
 		ConsoleLogger.infoConsole(getClass(), "newListCount = " + newListCount);
 		
 		if(newListCount == 0)
 		{
 			mainContainer.setVisibility(View.INVISIBLE);
 			emptyListContainer.setVisibility(View.VISIBLE);
 			
 			// The empty-list views are looked up by id each time, and their icon and texts come
 			// from emptyListLayoutData set in onCreate.
 			ImageView emptyListContainerIcon 		= (ImageView)findViewById(R.id.emptyListContainerIcon);
 			final TextView emptyListContainerTextView1 	= (TextView)findViewById(R.id.emptyListContainerTextView1);
 			final TextView emptyListContainerTextView2 	= (TextView)findViewById(R.id.emptyListContainerTextView2);
 			
 			emptyListContainerIcon.setImageResource(emptyListLayoutData.iconRes);
 			emptyListContainerTextView1.setText(emptyListLayoutData.text1);
 			emptyListContainerTextView2.setText(emptyListLayoutData.text2);
 		}
 		
 		return removed;
 	}
 	// endregion
 	/* --------------------------------------------------- */
	
	
	
	
	
	
	
	
	/* --------------------------------------------------- */
	// region createAdapter
	/* --------------------------------------------------- */
	@Override
	protected GenericRecyclerViewAdapter createAdapter()
	{
		// The activity is passed both as context and as the click listener, so row taps and long
		// presses reach onClick and onLongClick below.
		return new POReceiveSetWarehouseLotAdapter(this, this);
	}
	// endregion
	/* --------------------------------------------------- */
	
	
	
	
	
	
	
	/* --------------------------------------------------- */
	// region onRefreshFinished
	/* --------------------------------------------------- */
	@Override
	public void onRefreshFinished()
	{
		try
		{
			// After a 200 ms delay the list is reloaded from the singleton's lots and the swipe
			// spinner is stopped. The delay happens on a Handler bound to the current thread's
			// looper.
			new Handler().postDelayed(new Runnable()
			{
				@Override
				public void run()
				{
					setList(POReceiveInstance.getInstance().getLots());	
					mSwipeRefreshLayout.setRefreshing(false);
				}
				
			}, 200);
		}
		catch(Exception e)
		{
			Trace.printStackTrace(getClass(), e);
		}
	}
	// endregion
	/* --------------------------------------------------- */
	
	
	
	
	/* --------------------------------------------------- */
	// region getNewPage
	/* --------------------------------------------------- */
	@Override
	public void getNewPage(int newPage, APITask.CallType callType)
	{
		// Both arguments are ignored: every call requests all lots for purchaseID as a Refresh
		// call, so there is no paging.
		WebServiceCaller.warehouseLotGetAllForPO(this, purchaseID, APITask.CallType.Refresh);
	}
	// endregion
	/* --------------------------------------------------- */
	
	
	
	
	
	
	
	
	
	/* --------------------------------------------------- */
	// region onFabClicked
	/* --------------------------------------------------- */
	@Override
	protected void onFabClicked(View fab)
	{
		// The FAB opens DialogManager's DIALOG_PO_CREATE_LOT to create a new lot.
		DialogManager.getInstance().show(this, DialogManager.DIALOG_PO_CREATE_LOT);
	}
	// endregion
	/* --------------------------------------------------- */
	
	
	
	
	
	
	
	
	/* --------------------------------------------------- */
	// region 4. onClick / Holder Callbacks
	/* --------------------------------------------------- */
	@Override
	public void onClick(View view, int position, final WarehouseLot whLot)
	{
		ConsoleLogger.infoConsole(getClass(), "onClick");
		
		// Tapping the focused lot clears the focus, and tapping any other lot moves the focus to
		// it; sameness is decided by WarehouseLot.equals.
		WarehouseLot currentlyFocusedLot = POReceiveInstance.getInstance().getCurrentFocusedLot();
		boolean isCurrentFocused = (currentlyFocusedLot != null && currentlyFocusedLot.equals(whLot));
		POReceiveInstance.getInstance().setCurrentFocusedLot(isCurrentFocused ? null : whLot);
		
		// All rows are redrawn because both the previously focused row and the newly focused row
		// change their background.
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void onLongClick(View view, int position, WarehouseLot whLot)
	{
		ConsoleLogger.infoConsole(getClass(), "onLongClick");

		// Delete this lot. If this is the focused lot, clear focus
		
		if(whLot.getTotalUnitsReceived() > 0)
		{
			// A lot with any received units cannot be deleted: a warning is logged and shown as a
			// toast, and the method returns before the dialog.
			final String err = getString(R.string.cannot_delete_lot_error);
			Trace.logWarningAndWarningConsoleWithMethodName(
					getClass(), err ,new Object(){}
			);
			ToastMaker.warning(this, err);
			return;
		}
		
		// The id and the focus state are captured now, so the dialog callbacks act on the lot as
		// it was at the time of the long press.
		final long id = whLot.getId();
		
		final WarehouseLot currentlyFocusedLot = POReceiveInstance.getInstance().getCurrentFocusedLot();
		final boolean isCurrentFocusedLot = (currentlyFocusedLot != null && currentlyFocusedLot.equals(whLot));
		
	    // Of the three buttons, only the positive Delete button acts; the Edit and Cancel buttons
	    // both just close the dialog.
	    DialogManager.showMessage(this, 
	    		new HashMapBuilder()
	    		.add("title", getString(R.string.delete_lot))
	    		.add("msg", getString(R.string.delete_lot_warning))
	    		.add("iconTintedPrimary", R.drawable.action_trash)
	    		.add("pos", getString(R.string.Delete))
	    		.add("neg", getString(R.string.edit))
	    		.add("neu", getString(R.string.Cancel))
	    		.build(), new DialogClickListener()
	    {
			@Override
			public void listenForPositiveClick(DialogInterface dialog)
			{
				dialog.dismiss();
				
				// Focus is cleared before the delete request, so the singleton no longer points at
				// the lot being deleted. This callback does not remove the row itself.
				if(isCurrentFocusedLot)
				{
        			POReceiveInstance.getInstance().setCurrentFocusedLot(null);
        			mAdapter.notifyDataSetChanged();
				}
				
				// The qualified this is needed because this call runs inside the anonymous
				// listener.
				WebServiceCaller.warehouseLotDelete(POReceiveSetWarehouseLotActivity.this, id);
			}

			@Override
			public void listenForNegativeClick(DialogInterface dialog)
			{
				dialog.dismiss();
			}
			@Override
			public void listenForNeutralClick(DialogInterface dialog)
			{
				dialog.dismiss();
			}	
	    });
	}
	// endregion
	/* --------------------------------------------------- */
	
	
	
	
	
	
	
	/* --------------------------------------------------- */
	// region Adapter
	/* --------------------------------------------------- */
	public class POReceiveSetWarehouseLotAdapter extends GenericRecyclerViewAdapter<WarehouseLot>
	{
		/**
		 * createAdapter uses this constructor, which takes no list; the second constructor also
		 * accepts an initial list.
		 */
		public POReceiveSetWarehouseLotAdapter(Context context,
				OnViewHolderClick onViewHolderClick)
		{
			super(context, onViewHolderClick);
		}
		public POReceiveSetWarehouseLotAdapter(Context context, List<WarehouseLot> list,
				OnViewHolderClick<WarehouseLot> onViewHolderClick)
		{
			super(context, list, onViewHolderClick);
		}

		@Override
		protected View createView(Context context, ViewGroup parent, int viewType)
		{
			// The row is inflated with attachToRoot false, so the RecyclerView can attach it
			// itself while the parent's layout params still apply.
			return ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.row_po_manage_lot, parent, false);
		}

		@Override
		protected void bindView(WarehouseLot whLot, ViewHolder holder)
		{
			// A null item is skipped, so the holder's views are not touched.
			if(whLot != null)
			{
				final TextView lotNumberView 			= (TextView)holder.getView(R.id.lotNumberView);
				final TextView expiryDateView 			= (TextView)holder.getView(R.id.expiryDateView);
				final TextView qtyReceivedView 			= (TextView)holder.getView(R.id.qtyReceivedView);
				
				lotNumberView.setText(whLot.getLotNumber());

				DateTime expiryDate = whLot.getExpiryDate();
				if(expiryDate != null)
				{
					// The pattern MM-yyyy gives a two-digit month, a hyphen and a four-digit year.
					// Without a date the view is set to GONE, so it takes no space.
					String expDateStr = expiryDate.toString("MM-yyyy");
					expiryDateView.setText(expDateStr);
					expiryDateView.setVisibility(View.VISIBLE);
				}
				else
					expiryDateView.setVisibility(View.GONE);

				qtyReceivedView.setText(String.valueOf(whLot.getTotalUnitsReceived()));
				
				final WarehouseLot currentlyFocusedLot = POReceiveInstance.getInstance().getCurrentFocusedLot();
				final boolean isCurrentFocused = (currentlyFocusedLot != null && currentlyFocusedLot.equals(whLot));
				// Both branches set a color, because recycled holders would otherwise keep a
				// previous row's green tint; only the focused lot gets greenLight_trans35.
				final int bgColor = isCurrentFocused ? R.color.greenLight_trans35 : R.color.transparent;
				holder.itemView.setBackgroundColor(Skustack.getColorFromResources(bgColor));
				
				ConsoleLogger.infoConsole(getClass(), "-------------------------------------------");
				ConsoleLogger.infoConsole(getClass(), "bindView called");
				ConsoleLogger.infoConsole(getClass(), "\nlot = " + whLot.toString());
				ConsoleLogger.infoConsole(getClass(), "\ncurrentFocusedLot = " + (currentlyFocusedLot != null ? currentlyFocusedLot.toString() : "NULL"));
				ConsoleLogger.infoConsole(getClass(), "isCurrentFocused = " + isCurrentFocused);
				ConsoleLogger.infoConsole(getClass(), "bgColor = " + bgColor);
			}
		}
	}
	// endregion
	/* --------------------------------------------------- */
}

/*
 * Lists the packages of one order, with the work split between this view and PackAndShipPresenter
 * through PackAndShipContract. onCreate builds the views and gives the presenter the order ID from
 * the intent. Each onResume asks the presenter to fetch and display the packages, and onStop
 * cancels its network work. The presenter's results come back through renderPackages, which fills
 * the nested adapter and shows the package count. An app bar listener switches the toolbar title
 * as the header collapses or expands.
 */
package com.mobile.skustack.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.mobile.skustack.R;
import com.mobile.skustack.models.json.order.GetOrderResponse;
import com.mobile.skustack.models.json.order.Package;
import com.mobile.skustack.mvp.contracts.PackAndShipContract;
import com.mobile.skustack.mvp.presenter.PackAndShipPresenter;
import com.mobile.skustack.ui.listeners.AppBarStateChangeListener;
import com.mobile.skustack.utils.ConsoleLogger;

import java.util.ArrayList;
import java.util.List;

public class PackAndShipMainActivity extends CommonActivity implements PackAndShipContract.View
{
	private AppBarLayout appBarLayout;
	private RecyclerView recyclerView;
	private ProgressBar progressBar;
	private TextView titleView, titleView2;
	private PackAndShipMainAdapter mAdapter;
	private PackAndShipPresenter mPresenter;
	/**
	 * This text is shown as the toolbar title while the app bar is collapsed, and is cleared when
	 * it expands.
	 */
	private String title = "";
	
	@Override
	protected void onCreate(Bundle state)
	{
		super.onCreate(state);
		initViews(R.layout.activity_pack_and_ship_main);
		
		// A missing orderID extra gives 0. The ID reaches the presenter here, before onResume
		// starts the first fetch.
		final int orderID = getIntent().getIntExtra("orderID", 0);
		mPresenter = new PackAndShipPresenter(this);
		mPresenter.initOrderId(orderID);
	}

	@Override
	public void initViews(int layoutID)
	{
		setContentView(layoutID);
		
		appBarLayout =  (AppBarLayout)findViewById(R.id.appbar);
		recyclerView 	= (RecyclerView)findViewById(R.id.recycler_view);
		progressBar 	= (ProgressBar)findViewById(R.id.progress_bar);
		
		// The progress bar shows until renderPackages hides it, and titleView2 stays invisible
		// until it can show the package count.
		progressBar.setVisibility(View.VISIBLE);
		
		titleView2 	= (TextView)findViewById(R.id.titleView2);
		titleView2.setVisibility(View.INVISIBLE);
		
		titleView 	= (TextView)findViewById(R.id.titleView);
		
		mAdapter = new PackAndShipMainAdapter(this);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		recyclerView.setAdapter(mAdapter);
		
		appBarLayout = (AppBarLayout)findViewById(R.id.appbar);
		// Collapsed shows the title, expanded clears it, and the idle state between them calls
		// hideToolbarShadow.
		appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener()
		{
			@Override
			public void onStateChanged(AppBarLayout appBarLayout, State state)
			{
				if(state == State.COLLAPSED)
					onAppBarLayoutCollapsed();

				else if(state == State.EXPANDED)
					onAppBarLayoutExpanded();
	            
				else if(state == State.IDLE)
					hideToolbarShadow();
			}
		});
	}
	
	
	/* --------------------------------------------------- */
	// region onResume / onStop
	/* --------------------------------------------------- */
	@Override
	protected void onResume()	{super.onResume();mPresenter.getAndDisplayPackages();}
	@Override
	protected void onStop(){super.onStop();mPresenter.cancelNetwork();}
	// endregion
	/* --------------------------------------------------- */

	
	
	@Override
	public void setTitleViewText(String text)
	{
		titleView.setText(text);
	}
	
	@Override
	public void onAppBarLayoutExpanded()
	{
		// getSupportActionBar returns null when there is no action bar, and the catch covers that
		// case.
		try{getSupportActionBar().setTitle("");}
		catch(Exception e){e.printStackTrace();}
	}


	@Override
	public void onAppBarLayoutCollapsed()
	{
		try{getSupportActionBar().setTitle(title);}
		catch(Exception e){e.printStackTrace();}
	}


	@Override
	public void renderPackages(GetOrderResponse getOrderResponse)
	{
		// For an order with 3 packages, the progress bar is hidden, the adapter's rows are
		// replaced, and titleView2 shows the total_pkgs string followed by "3".
		ConsoleLogger.showInPage(getClass(), "packages:\n " + getOrderResponse.getPackages().toString());
		progressBar.setVisibility(View.GONE);
		mAdapter.update(getOrderResponse.getPackages());
		titleView2.setVisibility(View.VISIBLE);
		titleView2.setText(getString(R.string.total_pkgs) + getOrderResponse.getPackages().size());
	}





	/**
	 * The adapter keeps its own list, and update copies the given packages into it, so the
	 * caller's list is not held directly.
	 */
	private class PackAndShipMainAdapter extends RecyclerView.Adapter<PackAndShipMainAdapter.ViewHolder>
	{
		private Context context;
		private List<Package> mDataSet = new ArrayList<>();
		
		public PackAndShipMainAdapter(Context context)
		{
			this.context = context;
		}

		class ViewHolder extends RecyclerView.ViewHolder
		{
			private TextView packageIdView, packageStatusView;

			public ViewHolder(View view)
			{
				super(view);
				packageIdView = (TextView)view.findViewById(R.id.package_id);
				packageStatusView = (TextView)view.findViewById(R.id.package_delivery_status);
			}
		}

		@Override
		public PackAndShipMainAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
		{
			// The row is inflated without a parent, so the layout_ attributes on its root view are
			// not applied.
			View view = View.inflate(context, R.layout.row_pack_and_ship_package, null);
			return new ViewHolder(view);
		}

		@Override
		public void onBindViewHolder(PackAndShipMainAdapter.ViewHolder holder, int position)
		{
			Package pkg = mDataSet.get(position);

			// Each row shows "# " plus the package ID, and the status string followed by the
			// delivery status.
			String idStr = "# " + pkg.getId();
			holder.packageIdView.setText(idStr);

			String statusStr = getString(R.string.status) + pkg.getDeliveryStatus();
			holder.packageStatusView.setText(statusStr);
		}


		public void update(List<Package> packages)
		{
			mDataSet.clear();
			mDataSet.addAll(packages);
			notifyDataSetChanged();
		}

		@Override
		public int getItemCount()
		{
			return mDataSet.size();
		}
	}
}

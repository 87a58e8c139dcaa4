/*
 * Shows one product's custom columns as name/value rows in a swipe list. The map and the product
 * id are read from the CustomColumnProductsActivityInstance singleton. A pull-to-refresh asks the
 * web service for the columns again, and onRefreshFinished reads the singleton again and rebuilds
 * the adapter. Tapping a row opens an edit dialog with that column's value object. setColumnVal
 * then updates that object and redraws the list.
 */
package com.mobile.skustack.activities;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.mobile.skustack.APITask;
import com.mobile.skustack.R;
import com.mobile.skustack.activities.singletons.CustomColumnProductsActivityInstance;
import com.mobile.skustack.dialogs.DialogManager;
import com.mobile.skustack.dialogs.SimpleEditTextDialogView;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.interfaces.IRefreshable;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.products.info.UserDefinedColumnValue;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.SwipeMenuListViewUtils;
import com.mobile.skustack.utils.SwipeRefreshLayoutUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.TreeMap;

public class CustomColumnProductsActivity_New extends CommonActivity implements IRefreshable
{
	/**
	 * A TreeMap keeps keys sorted, so rows appear in ascending column-name order.
	 */
	TreeMap<String, UserDefinedColumnValue> keyVals = new TreeMap<>();
	private String sku = "";

	private CustomColumnAdapter customColumnAdapter;
	private SwipeMenuListView listView;
	private SwipeRefreshLayout swipeRefreshLayout;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_custom_columns);
		setupToolbar(R.id.toolbar);
		this.listView = (SwipeMenuListView) this.findViewById(R.id.listview);
		this.swipeRefreshLayout = this.findViewById(R.id.swipeRefreshLayout);
		SwipeRefreshLayoutUtils.setup(this, this.swipeRefreshLayout, listView);
		this.listView.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener()
		{
			@Override
			public void onSwipeStart(int position)
			{
				// Turns off pull-to-refresh while a row is swiped, so the swipe gesture is not
				// also taken as a pull.
				if(swipeRefreshLayout != null)
				{
					swipeRefreshLayout.setEnabled(false);
				}
			}

			@Override
			public void onSwipeEnd(int position){}
		});
		SwipeMenuListViewUtils.setDividerHeight(this, this.listView);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		this.setSupportActionBar(toolbar);
		toolbar.setTitle(getString(R.string.custom_columns));
		// A null map from the singleton would fail in the adapter constructor when keySet is
		// called.
		this.keyVals = CustomColumnProductsActivityInstance.getInstance().getKeyVals();
		this.sku = CustomColumnProductsActivityInstance.getInstance().getProductID();
		this.setList(this.keyVals);
	}

	public void setList(TreeMap<String, UserDefinedColumnValue> keyVals)
	{
		// A new adapter replaces the old one on each call, so a refresh drops all rows and builds
		// them again from the given map.
		this.customColumnAdapter = new CustomColumnAdapter(this, keyVals);
		this.listView.setAdapter(this.customColumnAdapter);
	}

	public CustomColumnAdapter getAdapter()
	{
		return this.customColumnAdapter;
	}

	@Override
	public void onRefreshStart()
	{
		final Handler h = new Handler();
		// Waits 200 ms, then starts a Refresh-type request for this SKU's columns.
		h.postDelayed(() ->
		{
			APITask.CallType callType = APITask.CallType.Refresh;
			WebServiceCaller.getProductCustomColumns(this, this.sku, callType);
		}, 200);
	}

	@Override
	public void onRefreshFinished()
	{
		try
		{
			final Handler h = new Handler();
			h.postDelayed(() ->
			{
				// Rebuilds from the singleton's current map, then stops the spinner.
				setList(CustomColumnProductsActivityInstance.getInstance().getKeyVals());
				this.swipeRefreshLayout.setRefreshing(false);
			},200);
		}
		catch (Exception e)
		{
			Trace.printStackTrace(this.getClass(), e);
		}
	}

	@Override
	public boolean isRefreshing()
	{
		if(this.swipeRefreshLayout == null)
		{
			Trace.logErrorAndErrorConsoleWithMethodName(this.getClass(), "Failed to get swipeRefreshLayout.mRefreshing values b/c swipeRefreshLayout == null", new Object(){});
		}
		// Returns false when the layout is null.
		return this.swipeRefreshLayout != null && this.swipeRefreshLayout.isRefreshing();
	}

	@Override
	public void setRefreshing(boolean isRefreshing)
	{
		// The else branch runs when the layout is null and also when the state already matches the
		// request, so the same message is logged in both cases.
		if(this.swipeRefreshLayout != null && this.swipeRefreshLayout.isRefreshing() != isRefreshing)
		{
			this.swipeRefreshLayout.setRefreshing(isRefreshing);
		}
		else
		{
			Trace.logErrorAndErrorConsoleWithMethodName(this.getClass(), "Failed to set swipeRefreshLayout.mRefreshing values b/c swipeRefreshLayout == null", new Object(){});
		}
	}

	public class CustomColumnAdapter extends BaseAdapter
	{
		private final Context context;

		/**
		 * These are parallel lists filled from one TreeMap in the same iteration order, so
		 * keys.get(i) names the column whose value is values.get(i).
		 */
		private final ArrayList<String> keys = new ArrayList<>();
		private final ArrayList<UserDefinedColumnValue> values = new ArrayList<>();

		public CustomColumnAdapter(Context context, TreeMap<String, UserDefinedColumnValue> keyVals)
		{
			this.context = context;
			this.keys.addAll(keyVals.keySet());
			this.values.addAll(keyVals.values());
		}

		@Override
		public int getCount()
		{
			return this.keys.size();
		}

		@Override
		public Object getItem(int i)
		{
			// Returns the column name, not its value object.
			return this.keys.get(i);
		}

		public void setColumnVal(String keyToSet, String valToSet, String valDisplay)
		{
			ConsoleLogger.infoConsole(this.getClass(), "setColumnValCalled!");
			// If keyToSet is not present, indexOf gives -1 and get throws. The existing value
			// object is changed in place rather than replaced.
			this.values.get(this.keys.indexOf(keyToSet)).setValue(valToSet);
			this.values.get(this.keys.indexOf(keyToSet)).setDisplayName(valDisplay);
			notifyDataSetChanged();
		}

		@Override
		public long getItemId(int i)
		{
			return i;
		}

		@Override
		public View getView(int i, View view, ViewGroup viewGroup)
		{
			if(view == null)
			{
				view = View.inflate(this.context, R.layout.row_custom_column, null);
				// The constructor stores itself as the view's tag, so getTag below works for new
				// and recycled views.
				new ViewHolder(view);
			}
			final ViewHolder viewHolder = (ViewHolder) view.getTag();
			viewHolder.textView1.setText(this.keys.get(i)); //ColumnName
			viewHolder.textView2.setText(this.values.get(i).getDisplayName()); //ColumnVal
			// The listener is set again on every bind because recycled rows would otherwise keep
			// the previous position's listener.
			viewHolder.root.setOnClickListener(v ->
			{
				HashMap<String, Object> opts = new HashMap<>();
				opts.put("action", SimpleEditTextDialogView.SimpleEditTextDialogAction.CustomColumnEditValue);
				opts.put("ColumnName", viewHolder.textView1.getText());
				opts.put("SKU", CustomColumnProductsActivity_New.this.sku);
				// Passes the value object itself, not a copy of its text.
				opts.put("UserDefinedColumnValue", this.values.get(i));
				DialogManager.getInstance().show(this.context, DialogManager.DIALOG_SET_CUSTOM_COLUMN_VALUE, opts);
			});
			return view;
		}
	}

	/**
	 * Caches the row's root and its two text views, so a recycled row does not look them up again.
	 */
	class ViewHolder
	{
		public TextView textView1;
		public TextView textView2;
		View root;

		ViewHolder(View view)
		{
			this.root = view;
			this.textView1 = view.findViewById(R.id.textView1);
			this.textView2 = view.findViewById(R.id.textView2);
			view.setTag(this);
		}
	}
}

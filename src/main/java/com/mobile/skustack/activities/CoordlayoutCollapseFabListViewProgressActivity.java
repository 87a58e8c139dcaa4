/*
 * Abstract base screen for a list of quantity-tracked products, with a collapsing app bar header,
 * a floating action button, a scan field and a round-corner progress bar. onCreate inflates the
 * layout, binds the views, wires the app bar state listener and the FAB, sets up swipe-to-refresh,
 * and then calls the subclass hooks for the swipe menu and row clicks. The shared list of
 * IProgressQtyProduct items feeds updateProgressBar, which sums their progress and totals into the
 * bar. Subclasses supply the progress bar setup, swipe menu, row click and FAB behaviour, and get
 * title, refresh and adapter access from here.
 */
package com.mobile.skustack.activities;

import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.akexorcist.roundcornerprogressbar.IconRoundCornerProgressBar;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mobile.skustack.CustomLinkedList;
import com.mobile.skustack.R;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.interfaces.IProgressQtyProduct;
import com.mobile.skustack.interfaces.IRefreshable;
import com.mobile.skustack.interfaces.ISwipeMenuListViewActivity;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.timers.UpcFocusRequestTimer;
import com.mobile.skustack.ui.TintedDrawable;
import com.mobile.skustack.ui.listeners.AppBarStateChangeListener;
import com.mobile.skustack.ui.listeners.DoubleClickPreventer;
import com.mobile.skustack.utils.ColorsUtils;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.SwipeRefreshLayoutUtils;

import java.util.List;

public abstract class CoordlayoutCollapseFabListViewProgressActivity extends CommonActivity implements ISwipeMenuListViewActivity, IRefreshable
{

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.activity_with_settings_button, menu);
		return super.onCreateOptionsMenu(menu);
	}
	
	/**
	 * Kept private because only onCreate uses it, to attach the collapse/expand listener and to
	 * start the bar collapsed.
	 */
	private AppBarLayout appBarLayout;
	protected RelativeLayout headerView;
	protected FloatingActionButton fab;
	protected IconRoundCornerProgressBar progressBar;
	protected TextView productLabelView, binLabelView, progressLabelView, totalLabelView;
	protected TextView titleView, titleView2, titleView3;
	protected EditText scanField;
	protected HorizontalScrollView pageNumbersScrollView;
	protected LinearLayout numbers, pageNumbers;
	/**
	 * Start as empty strings so the length checks in onAppBarLayoutCollapsed have a value before
	 * any setter runs.
	 */
	protected String titleText = "";
	protected String subTitleText = "";
	
	/**
	 * Source for updateProgressBar; each item contributes its own progress and total to the bar.
	 */
	protected List<IProgressQtyProduct> list = new CustomLinkedList<>();
	protected DoubleClickPreventer doubleClickPreventer = new DoubleClickPreventer();
	protected TextView qtyRatio;
	protected SwipeMenuListView listView;
	/**
	 * Not assigned here; getAdapter returns whatever a subclass stores in it, or null.
	 */
	protected BaseAdapter mAdapter;
	protected SwipeRefreshLayout swipeRefreshLayout;

	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Must run before every findViewById below, or the lookups return null.
		setContentView(R.layout.coordlayout_collapse_header_fab_listview_progress);
		
		setupToolbar(R.id.toolbar);
		
		
		initToolbarShadow();
				
		this.headerView = (RelativeLayout)findViewById(R.id.headerView);
		this.productLabelView = (TextView)findViewById(R.id.productLabelView);
		this.binLabelView = (TextView)findViewById(R.id.binLabelView);
		this.progressLabelView = (TextView)findViewById(R.id.progressLabelView);
		this.totalLabelView = (TextView)findViewById(R.id.totalLabelView);
		
		
		this.appBarLayout = (AppBarLayout)findViewById(R.id.main_appbar);
		
		// Collapsed shows the toolbar shadow and the stored titles; expanded hides the shadow and
		// clears the titles; idle only hides the shadow.
		appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener(){
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state)
            {
                if(state == State.COLLAPSED)
                {
                	showToolbarShadow();
                	onAppBarLayoutCollapsed();    
                	
                } else if (state == State.EXPANDED) {
                	hideToolbarShadow();
                	onAppBarLayoutExpanded();
                	
                } else if(state == State.IDLE)
                	hideToolbarShadow();
            }
        });
		
		appBarLayout.setExpanded(false);
        
		// Must be assigned before setFabDrawable, which uses fab; a failure there is caught and
		// logged.
		this.fab = (FloatingActionButton)findViewById(R.id.fab);
		
		    setFabDrawable(R.drawable.action_search);
	
		
		fab.setOnClickListener(new View.OnClickListener() {
		    @Override
		    public void onClick(View v) {
		    	onFabClicked();
		    }
		});

		titleView = (TextView)findViewById(R.id.titleView);
		titleView2 = (TextView)findViewById(R.id.titleView2);
		titleView3 = (TextView)findViewById(R.id.titleView3);
		qtyRatio = (TextView)findViewById(R.id.qtyRatio);
		listView = (SwipeMenuListView)findViewById(R.id.listView);
		scanField = (EditText)findViewById(R.id.scanField);
		numbers = (LinearLayout)findViewById(R.id.numbers);
		pageNumbersScrollView = (HorizontalScrollView)findViewById(R.id.pageNumbersScrollView);
		pageNumbers = (LinearLayout)findViewById(R.id.pageNumbers);
		progressBar = (IconRoundCornerProgressBar)findViewById(R.id.progressBar);
		
		// Refresh setup comes first so listView is bound before the subclass swipe menu and the
		// row click listener use it.
		initSwipeRefreshLayoutAndListView();
		initSwipeMenuCreator();
		setOnRowClickedListener();
		
		// A failure to start the focus timer is logged and does not stop the screen from opening.
		try {
			
			UpcFocusRequestTimer.start(scanField, 500);
			
			ConsoleLogger.infoConsole(getClass(), "UpcFocusRequestTimer.start(this.scanField, 500)");
			
		} catch(Exception e) {
			
			Trace.printStackTrace(getClass(), e, "Failed to auto focus to scanField on Activity open");
			
		}
	}

	
	private void initSwipeRefreshLayoutAndListView()
	{
		this.listView = (SwipeMenuListView)findViewById(R.id.listView);

		this.swipeRefreshLayout = (SwipeRefreshLayout)findViewById(R.id.swipeRefreshLayout);

		SwipeRefreshLayoutUtils.setup(this, swipeRefreshLayout, listView, (IRefreshable)this);
	}
	
	public abstract void initProgressBar();

	
	/**
	 * Builds the bar label from the bar's max. For example, with max 10 and progress 3 the label
	 * is "3 / 10" in the primary colour; at 10 or more it shows the complete string in green. With
	 * max 0 and progress 0 it counts as complete.
	 */
	protected void setProgressRatio(int progress) {
		
		int max = (int)progressBar.getMax();
		
		String ratio = "";
		
		if(progress < max)
			ratio = progress+" / "+max;
		else
			ratio = getString(R.string.complete);
		
		this.progressBar.setProgressText(ratio);
		
		int color = this.getResources().getColor(R.color.colorPrimary);
		
		if(progress >= max)
			color = this.getResources().getColor(R.color.greenMedium);
			
		changeProgressBarColor(color);
	}
	
	public void setProgressBarProgress(int progress) {
		
		this.progressBar.setProgress(progress);
		
		setProgressRatio(progress);
	}
	
	public void changeProgressBarColor(int color) {
		
		// The header gets a darker shade of the same colour, so both parts change together.
		this.progressBar.setHeaderColor(ColorsUtils.darker(color, 0.5f));
		this.progressBar.setProgressColor(color);
	}
	
	public void incrementTotalProgress(int amount) {
		
		progressBar.incrementProgressBy(amount);
		
		// Reads the progress back from the bar after the increment, so the label matches the value
		// the bar holds.
		setProgressRatio((int)progressBar.getProgress());
		
	}
	
	/**
	 * Sums over the list. For example, items at 2 of 5 and 1 of 3 give max 8 and progress 3, shown
	 * as "3 / 8". An empty list gives 0 of 0, which shows as complete.
	 */
	public void updateProgressBar() {
		
		int total = 0, progress = 0;
		
		for(IProgressQtyProduct item : this.list) {
			
			progress += item.getProgress();
			total += item.getTotal();
		}
		
		if(this.progressBar != null)
			this.progressBar.setMax(total);
		
		setProgressBarProgress(progress);
	}
	
	@Override
	public abstract void initSwipeMenuCreator();

	public void setOnRowClickedListener() {
		
		ConsoleLogger.infoConsole(getClass(), "setOnRowClickedListener");
		
		// A null item at the tapped position is logged and ignored. Otherwise the subclass handler
		// runs only when doubleClickPreventer allows the click, and any exception is logged
		// instead of propagating.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

				try {
					
					ConsoleLogger.infoConsole(getClass(), "setOnItemClickListener");
					
					Object obj = adapterView.getItemAtPosition(i);
					
					if(obj == null) {
						
						ConsoleLogger.errorConsole(getClass(), "obj == null!");
						Trace.logErrorWithMethodName(CoordlayoutCollapseFabListViewProgressActivity.this, "obj = null / adapterView.getItemAtPosition(i) = null", new Object(){});
						return;
					}

					if(doubleClickPreventer.onClick()) {
						
						onListRowClicked(adapterView, view, i, l);
						return;
					}

				} catch (Exception e) { Trace.printStackTrace(getClass(), e); }
			}
		});
	}
	
    
    public abstract void onListRowClicked(final AdapterView<?> adapterView, final View view, final int i, final long l);
    
	public abstract void onFabClicked();
	

	public void setFabDrawable(int drawableResourceId)
	{
		// Default tint for the FAB icon is white.
		setFabDrawable(drawableResourceId, R.color.white); // R.color.white
	}
	public void setFabDrawable(int drawableResourceId, int colorResourceId)
	{
	    try {
	    	
	    	TintedDrawable tintedDrawable = Skustack.getTintedDrawableFromResourcesCompat(
	    			
	    			this,
	    			drawableResourceId, 
	    			colorResourceId
	    			
	    	);
	    	
	    	fab.setImageDrawable(tintedDrawable);    	
	    	
	    } catch (Exception e) { Trace.printStackTrace(getClass(), e); }
	}


	/**
	 * Empty stored texts leave the current toolbar title and subtitle unchanged rather than
	 * clearing them.
	 */
	public void onAppBarLayoutCollapsed() {
		
        if(getTitleText().length() > 0)
            setTitle(getTitleText());
        
        if(getSubTitleText().length() > 0)
            setSubtitle(getSubTitleText());
        
    }
    
    /**
     * Clears the toolbar texts while expanded.
     */
    public void onAppBarLayoutExpanded() {
        setTitle("");
        setSubtitle("");
    }
	
    protected void hidePageNumbers() {
    	try {
			numbers.setVisibility(View.INVISIBLE);
			pageNumbersScrollView.setVisibility(View.INVISIBLE);
			pageNumbers.setVisibility(View.INVISIBLE);
			
    	} catch (Exception e) { Trace.printStackTrace(getClass(), e); }
	}
	

	
	@Override
	public SwipeMenuListView getListView()
	{
		return listView;
	}

	@Override
	public BaseAdapter getAdapter()
	{
		return mAdapter;
	}
	
	
	public void setTitleText(String text) {
		
		this.titleText = text;
	}
	
	public String getTitleText() {
		
		return this.titleText;
	}
	
	
	public void setSubTitleText(String text) {
		
		this.subTitleText = text;
	}
	
	public String getSubTitleText() {
		
		return this.subTitleText;
	}
	
	
	/**
	 * A null text or an unbound view leaves the view unchanged; an empty text hides the view with
	 * GONE so it takes no space, and any other text shows it. The same rule holds for the other
	 * two title views.
	 */
	public void setTitleView1Text(String text) {
		
		if(text == null)
			return;
		
		if(titleView == null)
			return;
		else {
			
			titleView.setVisibility(
					
				text.length() > 0 ? View.VISIBLE : View.GONE
			);
			titleView.setText(text);
		}
	}
	
	
	public void setTitleView2Text(String text) {
		
		if(text == null)
			return;
			
		if(titleView2 == null)
			return;
		else {
			
			titleView2.setVisibility(
				text.length() > 0 ? View.VISIBLE : View.GONE
			);
			
			titleView2.setText(text);
		}
	}
	
	
	public void setTitleView3Text(String text) {
		
		if(text == null)
			return;
		
		if(titleView3 == null)
			return;
		else {
			
			titleView3.setVisibility(
					text.length() > 0 ? View.VISIBLE : View.GONE
			);
			
			titleView3.setText(text);
		}
	}
	
	
	/**
	 * Returns false and logs an error when the refresh layout is not bound.
	 */
	@Override
	public boolean isRefreshing() {
		
		boolean isRefreshing = false;
		
		if(this.swipeRefreshLayout == null)
			Trace.logErrorAndErrorConsoleWithMethodName(getClass(), "Failed to get swipeRefreshLayout.mRefreshing values b/c swipeRefreshLayout == null", new Object(){});
		
		if(this.swipeRefreshLayout != null)
			isRefreshing = this.swipeRefreshLayout.isRefreshing();
		
		return isRefreshing;
	}

	/**
	 * Calls setRefreshing only when the requested state differs from the current one.
	 */
	@Override
	public void setRefreshing(boolean isRefreshing) {
		
		if(this.swipeRefreshLayout != null &&
			this.swipeRefreshLayout.isRefreshing() != isRefreshing )
			this.swipeRefreshLayout.setRefreshing(isRefreshing);
		else
			Trace.logErrorAndErrorConsoleWithMethodName(getClass(), "Failed to set swipeRefreshLayout.mRefreshing values b/c swipeRefreshLayout == null", new Object(){});
	}
	

}

/*
 * Base screen for a list of products that each carry a progress count and a total. onCreate builds
 * a collapsing-header layout and wires up the toolbar, floating button, scan field,
 * swipe-to-refresh, swipe menu and row clicks; subclasses supply the row actions and the app-bar
 * reactions. A refresh starts in onRefreshStart, passes through the onBeforeRefresh hook, and
 * reaches performListRefreshStart, which calls getNewPage after a short delay. Paged results come
 * back through addItemsToList, which updates currentPage and totalPages and appends items not
 * already in the list. The shared list feeds getProducts, scanning, row selection and the summed
 * progress bar, and the paging mode is stored per subclass in a boolean preference.
 */
package com.mobile.skustack.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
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
import com.mobile.skustack.APITask;
import com.mobile.skustack.ActivityLauncher;
import com.mobile.skustack.AppSettings;
import com.mobile.skustack.R;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.adapters.Product_ProgressTotalAdapter;
import com.mobile.skustack.interfaces.IPageableActivity;
import com.mobile.skustack.interfaces.IProductsListActivity;
import com.mobile.skustack.interfaces.IProgressQtyProduct;
import com.mobile.skustack.interfaces.IRefreshable;
import com.mobile.skustack.interfaces.IScanAndSearchProductList;
import com.mobile.skustack.interfaces.ISwipeMenuListViewActivity;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.models.responses.PaginatedWebServiceResponse;
import com.mobile.skustack.models.ui.popup.SettingsPopupList;
import com.mobile.skustack.scanners.SimpleProductListScanner;
import com.mobile.skustack.timers.UpcFocusRequestTimer;
import com.mobile.skustack.ui.TintedDrawable;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.ui.listeners.AppBarStateChangeListener;
import com.mobile.skustack.ui.listeners.DoubleClickPreventer;
import com.mobile.skustack.ui.listeners.ListViewInfiniteScrollListener;
import com.mobile.skustack.utils.ColorsUtils;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.ListViewPageNumbersUtils;
import com.mobile.skustack.utils.ListViewUtils;
import com.mobile.skustack.utils.SwipeRefreshLayoutUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Abstract base for the progress list screens. Subclasses must build the swipe menu, handle row
 * and button clicks, react to the app bar, and provide getNewPage, which this class calls but does
 * not define.
 */
public abstract class IProgressQtyListActivity extends CommonBluetoothConnectActivity
    implements
    ISwipeMenuListViewActivity,
    IProductsListActivity,
    IScanAndSearchProductList,
    IRefreshable,
    IPageableActivity
{
  //************************************************************************************************

  public static final boolean DEFAULT_IS_INFINITE_SCROLLING = false;
  /**
   * Used when a caller does not give a page size; it is passed to the infinite scroll listener,
   * while setupPageNumbers only logs it.
   */
  public static final int DEFAULT_MAX_PAGE_SIZE = 20;

  //************************************************************************************************

  private DoubleClickPreventer doubleClickPreventer = new DoubleClickPreventer();

  //************************************************************************************************

  // Views
  protected TextView          productLabelView,
                              binLabelView,
                              progressLabelView,
                              totalLabelView,
                              titleView,
                              titleView2,
                              titleView3,
                              titleView4,
                              qtyRatio;

  /**
   * Looked up in onCreate but not otherwise used in this class; subclasses may fill or style it.
   */
  protected RelativeLayout    headerView;

  /**
   * Looked up by initSwipeRefreshLayoutAndListView; isRefreshing and setRefreshing both tolerate
   * it being null.
   */
  protected SwipeRefreshLayout swipeRefreshLayout;

  /**
   * Assigned twice during onCreate (directly and again in initSwipeRefreshLayoutAndListView), both
   * times from the same view id.
   */
  protected SwipeMenuListView listView;

  /**
   * Its max is set to the sum of all product totals by updateProgressBar, and its progress text
   * and colours are driven by setProgressRatio.
   */
  protected IconRoundCornerProgressBar progressBar;

  protected FloatingActionButton fab;

  /**
   * Receives focus 500 ms after onCreate so a hardware scan lands here; it is also handed to the
   * scanner.
   */
  protected EditText              scanField;

  /**
   * Built in onCreate with this activity as its product source; scan(...) forwards raw input to
   * it.
   */
  protected SimpleProductListScanner scanner;

  /**
   * The page-number views are always shown or hidden together with pageNumbersScrollView.
   */
  protected LinearLayout numbers,
                         pageNumbers;

  /**
   * Scrolled to a given page number by scrollNumbers.
   */
  protected HorizontalScrollView pageNumbersScrollView;

  //************************************************************************************************

  // ListView properties
  protected List<IProgressQtyProduct> list = new LinkedList<IProgressQtyProduct>();

  /**
   * Not assigned in this class, so a subclass must create it before rows are highlighted or pages
   * are added; otherwise those calls hit their catch blocks and only log.
   */
  protected Product_ProgressTotalAdapter adapter;


  //************************************************************************************************

  // Properties
  protected int layoutRes = -1;
  /**
   * Stored and returned by the getters only; nothing in this class writes them to a view.
   */
  protected String titleText     = "",
                   subTitleText  = "";


  //************************************************************************************************

  // IPageableActivity properties...
  protected int currentPage = 1,
                totalPages = 1;

  //************************************************************************************************

  protected boolean isInfiniteScrolling,
                    suppressInfinitePagingUntilUserScroll;

  /**
   * Written only through setIsLoadingItems and read by isOkayToPage, so a subclass marks a page
   * load as in flight to stop overlapping infinite-scroll requests.
   */
  private boolean isLoadingItems;


  //************************************************************************************************


  protected Product currentFocusedProduct,
                    currentFocusedReplacementProduct;

  //************************************************************************************************

  /**
   * @param resourceInt - a reference to the int provided by R.layout.something, used instead of the default layout
   */
  public void setLayoutRes(int resourceInt)
  {
    // Must be called before this class's onCreate reaches setContentView, typically from a
    // subclass's onCreate before super.onCreate; -1 keeps the default layout.
    this.layoutRes = resourceInt;
  }



  @Override
  public void onBackPressed()
  {
    ConsoleLogger.infoConsole(getClass(), "onBackPressed()");
    // The transfer request progress screen returns through a result intent that names the calling
    // class in "fromClass"; every other screen just slides back.
    if(this instanceof WarehouseInventoryTransferRequestProgressActivity)
    {
      final Intent intent = new Intent();
      intent.putExtra("fromClass", getClass().getSimpleName());
      ActivityLauncher.getInstance().onBackPressedWithTransition_ForResult(this, intent);
    }
    else
      ActivityLauncher.getInstance().onBackPressedWithSlideTransition(this);
  }



  //************************************************************************************************



  @Override
  public boolean onCreateOptionsMenu(final Menu menu)
  {
    final MenuInflater menuInflater = this.getMenuInflater();
    menuInflater.inflate(R.menu.activity_with_settings_button, menu);
    return true;
  }



  /**
   * The movements and print items are consumed (return true) but only logged here; unmatched ids
   * fall through to the superclass.
   */
  @Override
  public boolean onOptionsItemSelected(final MenuItem item)
  {
    final int itemId = item.getItemId();

    // The toolbar's up arrow behaves exactly like the back button.
    if (itemId == android.R.id.home) {
      this.onBackPressed();
      return true;
    }
    else if (itemId == R.id.action_view_movements)
    {
      ConsoleLogger.infoConsole(getClass(), "action_view_movements clicked");
      return true;
    }
    else if(itemId  == R.id.action_print)
    {
      ConsoleLogger.infoConsole(getClass(), "action_print clicked");
      return true;
    }
    else if(itemId == R.id.settings)
    {
      // Opens the shared settings popup bound to this activity.
      SettingsPopupList.getInstance(this).show();
      return true;
    }
    else
      return super.onOptionsItemSelected(item);

  }



  //************************************************************************************************



  @Override
  public void onCreate(final Bundle savedInstanceState)
  {
    ConsoleLogger.infoConsole(getClass(), "onCreate IProgressQtyListActivity");

    // The superclass's onCreate runs before any layout is set, so the toolbar and views below are
    // looked up only after setContentView.
    super.onCreate(savedInstanceState);


    // -1 is the sentinel meaning no custom layout was given; any layout supplied instead must
    // contain every view id looked up below.
    this.setContentView((this.layoutRes == -1) ?
        R.layout.coordlayout_collapse_header_fab_listview_progress
        :
        this.layoutRes
    );

    // The toolbar must be set up before its shadow is initialised on the next line.
    this.setupToolbar(R.id.toolbar);

    this.initToolbarShadow();

    this.headerView      = this.findViewById(R.id.headerView);

    this.productLabelView   = this.findViewById(R.id.productLabelView);
    this.binLabelView       = this.findViewById(R.id.binLabelView);
    this.progressLabelView  = this.findViewById(R.id.progressLabelView);
    this.totalLabelView     = this.findViewById(R.id.totalLabelView);

    // The shadow shows only when the header is fully collapsed; EXPANDED and IDLE hide it, and
    // IDLE calls no subclass hook.
    final AppBarLayout appBarLayout = (AppBarLayout) this.findViewById(R.id.main_appbar);
    appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener()
    {
      @Override
      public void onStateChanged(final AppBarLayout appBarLayout,
                                 final State state)
      {
        if(state == AppBarStateChangeListener.State.COLLAPSED)
        {
          IProgressQtyListActivity.this.showToolbarShadow();
          IProgressQtyListActivity.this.onAppBarLayoutCollapsed();
        }
        else if(state == AppBarStateChangeListener.State.EXPANDED)
        {
          IProgressQtyListActivity.this.hideToolbarShadow();
          IProgressQtyListActivity.this.onAppBarLayoutExpanded();
        }
        else if(state == AppBarStateChangeListener.State.IDLE)
        {
          IProgressQtyListActivity.this.hideToolbarShadow();
        }
      }
    });
    // The screen opens with the header collapsed.
    appBarLayout.setExpanded(false);

    this.fab = (FloatingActionButton) this.findViewById(R.id.fab);
    // Tints the search icon white before placing it on the floating button.
    final TintedDrawable searchBtnDrawable = Skustack.getTintedDrawableFromResourcesCompat(this,
        R.drawable.action_search,
        this.getResources().getColor(R.color.white)
    );
    this.fab.setImageDrawable(searchBtnDrawable);
    // Clicks go straight to the subclass's onFabClicked.
    this.fab.setOnClickListener(this::onFabClicked);

    this.titleView     = this.findViewById(R.id.titleView);
    this.titleView2    = this.findViewById(R.id.titleView2);
    this.titleView3    = this.findViewById(R.id.titleView3);
    this.titleView4    = this.findViewById(R.id.titleView4);
    this.qtyRatio      = this.findViewById(R.id.qtyRatio);
    this.listView      = this.findViewById(R.id.listView);
    this.progressBar   = this.findViewById(R.id.progressBar);

    this.scanField = this.findViewById(R.id.scanField);
    // Must come after scanField is found, since the scanner is given that field.
    this.scanner = new SimpleProductListScanner(this, this.scanField, this);

    this.numbers = this.findViewById(R.id.numbers);
    this.pageNumbersScrollView = this.findViewById(R.id.pageNumbersScrollView);
    this.pageNumbers = this.findViewById(R.id.pageNumbers);

    // See IRefreshable interface
    this.initSwipeRefreshLayoutAndListView();

    // Runs after the list view exists so the subclass can attach a swipe menu to it.
    this.initSwipeMenuCreator();

    // Row clicks are wired after the list view is found; doing this earlier would dereference a
    // null listView.
    this.setOnRowClickedListener_New();

    // Request requestFocus on scannable edit text field.
    try {
      // Set the focus to scanField
      final long focusTimeInMilliseconds = 500;
      // Focus is requested after 500 ms; if this throws, the error is logged and the screen still
      // opens.
      UpcFocusRequestTimer.start(this.scanField, focusTimeInMilliseconds);
      ConsoleLogger.infoConsole(getClass(), "UpcFocusRequestTimer.start(this.scanField, " + focusTimeInMilliseconds + ")");
    }
    catch (final Exception e)
    {
      Trace.printStackTrace(getClass(), e, "Failed to auto focus to scanField on Activity open");
    }

  }



  //************************************************************************************************
  //************************************************************************************************
  //************************************************************************************************
  //************************************************************************************************



  /*
  IRefreshable (Lifecycle / All List / Pagination / Rows)
  */


  /**
   * SwipeRefreshLayout.OnRefreshListener method
   *
   * Gives subclasses the chance to intercept the refresh through onBeforeRefresh(...).
   * If the refresh is intercepted, the refreshing indicator is turned off and nothing is loaded.
   */
  @Override
  public void onRefreshStart()
  {
    // The native refresh is wrapped in a Runnable so a subclass that intercepts the refresh can
    // run it later, for example after a confirmation.
    final Runnable proceed = this::performListRefreshStart;

    final boolean beforeRefreshValue = this.onBeforeRefresh(proceed);
    // When the hook declines, the spinner is switched off here because no load will run to clear
    // it.
    if (!beforeRefreshValue) {
      this.setRefreshing(false);
      return;
    }

    proceed.run();
  }



  /**
   * Method for signalling to a subclass that it is about to refresh.
   * The subclass will have the option of interfering with the refresh process.
   * The { @link Runnable } passed to this method is the native refresh functionality
   * of this activity, and a subclass that intercepts the refresh may run it later itself.

   * @param onPreRefresh - a Runnable holding the native refresh logic.

   * @return - true to let the normal refresh procedure proceed,
               false when the normal refresh procedure is being interfered with
   */
  protected boolean onBeforeRefresh(final Runnable onPreRefresh)
  {
    // For subclasses that don't override, do this
    return true;
  }



  /**
   * Reloads the list after a 200 ms delay so the pull-to-refresh animation is visible first.
   */
  protected void performListRefreshStart()
  {
    // We add a slight delay here, to allow the swipe refresh layout animation to be seen prior to updating the list
    final Handler handler = new Handler();
    // Delay in milliseconds before the page request is posted.
    final long DELAY_MS = 200;
    final Runnable r = () -> {

      // With infinite scrolling the list restarts from the first page, otherwise the current page is reloaded.
      final int pageToRequest = (this.isInfiniteScrolling) ? 1 : this.currentPage;

      // Marks the request as a refresh rather than an infinite-scroll page, so getNewPage can
      // handle it differently.
      final APITask.CallType callType = APITask.CallType.Refresh;

      this.getNewPage(pageToRequest, callType);

    }; // Runnable

    // A no-arg Handler binds to the calling thread's Looper, so when this is called on the UI
    // thread the request is posted back to the UI thread.
    handler.postDelayed(r, DELAY_MS);
  }




  /**
   * @see { @link IRefreshable }
   */
  @Override
  public boolean isRefreshing()
  {
    // A missing layout is logged but still reported as not refreshing, so isOkayToPage does not
    // block on it.
    if (this.swipeRefreshLayout == null) {
      Trace.logErrorAndErrorConsoleWithMethodName(getClass(), "Failed to get swipeRefreshLayout.mRefreshing values b/c swipeRefreshLayout == null", new Object() {});
    }

    return ((this.swipeRefreshLayout != null) && this.swipeRefreshLayout.isRefreshing());
  }



  /**
   * @see { @link IRefreshable }
   */
  @Override
  public void setRefreshing(boolean refreshState)
  {
    // The layout is only told to change when its current state differs from the requested one.
    if ((this.swipeRefreshLayout != null) && (this.swipeRefreshLayout.isRefreshing() != refreshState))
    {
      this.swipeRefreshLayout.setRefreshing(refreshState);
    }
    else {
      Trace.logErrorAndErrorConsoleWithMethodName(getClass(), "Failed to set swipeRefreshLayout.mRefreshing values b/c swipeRefreshLayout == null", new Object() {});
    }
  }



  //************************************************************************************************
  //************************************************************************************************
  //************************************************************************************************
  //************************************************************************************************

  /*
    IRefreshable (Pagination / All list)
   */
  /**
   * This function exists so that the user can switch between infinite scrolling, AND regular old paging.
   *
   * @param enableInfiniteScroll
   */
  @Override
  public void toggleInfiniteScrolling(final boolean enableInfiniteScroll)
  {
    // Asking for the mode already in effect logs an error and changes nothing.
    if (this.isInfiniteScrolling == enableInfiniteScroll)
    {
      Trace.logErrorAndErrorConsoleWithMethodName(getClass(), "Something went wrong. isInfiniteScrolling() and enableInfiniteScroll are already the same value.", new Object() {});
      return;
    }
    else
    {
      // Turning infinite scroll on saves the flag and rebuilds the page numbers but requests no
      // data; turning it off shows the spinner and reloads the current page as a refresh.
      if (enableInfiniteScroll)
      {
        ConsoleLogger.infoConsole(getClass(), "The infinity button was clicked. enableInfiniteScroll = true");
        this.setInfiniteScrolling(true);
        this.setupPageNumbers();
        return;
      }
      else
      {
        ConsoleLogger.infoConsole(getClass(), "The 1-2-3 button was clicked. enableInfiniteScroll = false");
        this.setInfiniteScrolling(false);

        // Refresh list w/new # of pages to display.
        this.setRefreshing(true);
        this.getNewPage(this.currentPage, APITask.CallType.Refresh);
      }
    }
  }



  //************************************************************************************************
  //************************************************************************************************
  //************************************************************************************************
  //************************************************************************************************
  /*
    IRefreshable (UI)
  */

  private void initSwipeRefreshLayoutAndListView()
  {
    // Both views are looked up again here so this setup does not depend on earlier assignments.
    this.listView = this.findViewById(R.id.listView);
    this.swipeRefreshLayout = this.findViewById(R.id.swipeRefreshLayout);
    // Links the refresh layout to the list and to this activity as its IRefreshable, which is how
    // onRefreshStart is reached.
    SwipeRefreshLayoutUtils.setup(this, this.swipeRefreshLayout, this.listView, this);
  }



  //************************************************************************************************
  //************************************************************************************************
  //************************************************************************************************
  //************************************************************************************************
  /*
    IPageableActivity
  */



  /**
   * Set up the paging numbers using the saved infinite scrolling preference.
   */
  protected void setupPageNumbers()
  {
    // The saved value is keyed by the concrete class name and defaults to false when nothing has
    // been saved.
    final boolean isInfiniteScrollingSavedValue = this.getIsInfiniteScrollingSavedPrefValue();
    ConsoleLogger.infoConsole(getClass(), "isInfiniteScrollingSavedValue = " + isInfiniteScrollingSavedValue);
    this.setupPageNumbers(isInfiniteScrollingSavedValue);
  }



  /**
   * Set up the paging numbers with the default max page size.
   */
  protected void setupPageNumbers(final boolean isInfiniteScrolling)
  {
    // Fills in the default page size of 20.
    final int maxPageSize = DEFAULT_MAX_PAGE_SIZE;
    this.setupPageNumbers(isInfiniteScrolling, maxPageSize);
  }



  /**
   * Stores the infinite scrolling state, then shows the page numbers if there is more than
   * one page, otherwise hides them.
   */
  protected void setupPageNumbers(final boolean isInfiniteScrolling, final int maxPageSize)
  {
    ConsoleLogger.infoConsole(getClass(), "setupPageNumbers: isInfiniteScrolling = " + isInfiniteScrolling + ", maxPageSize = " + maxPageSize);
    // This also writes the preference, so every setup call persists the mode it was given.
    this.setInfiniteScrolling(isInfiniteScrolling);

    ConsoleLogger.infoConsole(getClass(), "totalPages = " + this.totalPages);
    // Visibility depends only on totalPages: with 3 pages the numbers are built and shown, with 1
    // page (or 0) they are hidden.
    if( this.totalPages > 1 )
    {
      ConsoleLogger.infoConsole(getClass(), "this.currentPage = " + this.currentPage);
      ConsoleLogger.infoConsole(getClass(), "this.totalPages = " + this.totalPages);
      ConsoleLogger.infoConsole(getClass(), "maxPageSize = " + maxPageSize);

      // Builds the numbered page controls for the list, using this activity as the pageable
      // source.
      ListViewPageNumbersUtils.setup(this, this.listView, this.pageNumbersScrollView, this);

      this.showPageNumbers();
    }
    else
    {
      this.hidePageNumbers();
    }
  }


  /*
    IPageableActivity
   */


  protected void enableListViewInfiniteScrollListener()
  {
    final int maxPageSize = DEFAULT_MAX_PAGE_SIZE;
    // Uses the default page size of 20.
    this.enableListViewInfiniteScrollListener(maxPageSize);  // Default value of 20
  }



  protected void enableListViewInfiniteScrollListener(final int maxPageSize)
  {
    // The listener is constructed with currentPage and totalPages as they are at the moment of
    // this call.
    this.listView.setOnScrollListener(new ListViewInfiniteScrollListener(this.currentPage, this.totalPages, maxPageSize)
    {
      @Override
      public void loadMore(final int nextPageNumberToPage, final int pageSize)
      {
        // Each further page is requested with the InfinitePaging call type, unlike the Refresh
        // type used by pull-to-refresh.
        IProgressQtyListActivity.this.getNewPage(nextPageNumberToPage, APITask.CallType.InfinitePaging);
      }

      @Override
      public void onMaxPageReached()
      {
        // Only logged; no request is made once the last page is reached.
        ConsoleLogger.warningConsole(getClass(), "Cannot page any further. currentPage == totalPages");
      }
    });
  }



  protected void disableListViewInfiniteScrollListener()
  {
    // Removing the scroll listener stops infinite paging requests.
    this.listView.setOnScrollListener(null);
  }



  protected void hidePageNumbers()
  {
    try
    {
      // INVISIBLE keeps the row's space in the layout. A layout without these views throws here,
      // and the catch only logs it.
      this.numbers.setVisibility(View.INVISIBLE);
      this.pageNumbersScrollView.setVisibility(View.INVISIBLE);
      this.pageNumbers.setVisibility(View.INVISIBLE);
    }
    catch (final Exception e)
    {
      Trace.printStackTrace(getClass(), e);
    }
  }



  protected void showPageNumbers()
  {
    try
    {
      // Reverses hidePageNumbers; a missing view is again only logged.
      this.numbers.setVisibility(View.VISIBLE);
      this.pageNumbersScrollView.setVisibility(View.VISIBLE);
      this.pageNumbers.setVisibility(View.VISIBLE);
    }
    catch (final Exception e)
    {
      Trace.printStackTrace(getClass(), e);
    }
  }



  /**
   *
   * @param numberToScrollTo
   */
  public void scrollNumbers(final int numberToScrollTo)
  {
    // If the scrollTo function is passed a number greater than 0....
    if (numberToScrollTo >= 1)
    {
      try {
        // Only page numbers of 1 or more are scrolled to; 0 and negative values are ignored by the
        // check above.
        ListViewPageNumbersUtils.scrollNumbers(this.pageNumbersScrollView, numberToScrollTo);
      }
      catch (final Exception e) {
        e.printStackTrace();
      }
    }
  }



  @Override //SimpleProductListScanner [if it matches]
  public void highlightRow(final Product product)
  {
    try
    {
      // Delegates highlighting to the adapter; if the adapter is still null, the exception is
      // caught and logged.
      this.adapter.setProductToHighlight(product);
    }
    catch (final Exception e)
    {
      Trace.printStackTrace(getClass(), e, "Failed to highlight the product row!");
    }
  }




  /**
   * Row taps pass three guards before reaching the subclass: the item must be non-null, force-scan
   * must be off (except on the kit assembly pick list), and the double-click preventer must allow
   * the tap.
   */
  public void setOnRowClickedListener_New()
  {
    ConsoleLogger.infoConsole(getClass(), "setOnRowClickedListener_New");
    this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
    {
      @Override
      public void onItemClick(final AdapterView<?> adapterView, final View view, final int i, final long l)
      {
        try
        {
          ConsoleLogger.infoConsole(getClass(), "setOnItemClickListener");
          // The row item is cast to Product; an item of another type throws and ends in the outer
          // catch.
          final Product p = (Product) adapterView.getItemAtPosition(i);
          if (p == null)
          {
            ConsoleLogger.errorConsole(getClass(), "p == null!");
            Trace.logErrorWithMethodName(IProgressQtyListActivity.this, "p = null / adapterView.getItemAtPosition(i) = null", new Object() {});
            return;
          }

          // With force-scan on, users must scan instead of tapping; the kit assembly pick list is
          // exempt from this rule.
          if (AppSettings.isForceProductScan() && !(IProgressQtyListActivity.this instanceof KitAssemblyWorkOrderPickListActivity))
          {
            // Pressing a row is not allowed while force scan is turned on.
            ToastMaker.warning(IProgressQtyListActivity.this, IProgressQtyListActivity.this.getString(R.string.must_scan));
            return;
          }

          // Only when doubleClickPreventer.onClick() returns true is the tap acted on, which drops
          // rapid repeat taps.
          if (IProgressQtyListActivity.this.doubleClickPreventer.onClick())
          {
            // The focused product is set before the subclass handler runs, so onListRowClicked can
            // read it through getCurrentFocusedProduct.
            IProgressQtyListActivity.this.setCurrentFocusedProduct(p);
            IProgressQtyListActivity.this.onListRowClicked(adapterView, view, i, l); //abstract method
          }
        }
        catch (final Exception e) {
          Trace.printStackTrace(getClass(), e);
        }
      }
    });
  }



  /**
   * Declared for subclasses; this class never calls it.
   */
  public abstract void initProgressBar();

  @Override
  public abstract void initSwipeMenuCreator();

  /**
   * This method is called by the { @link com.mobile.skustack.ui.listeners.AppBarStateChangeListener } onStateChanged method,
   * in the event that the app bar layout becomes collapsed.
   */
  public abstract void onAppBarLayoutCollapsed();

  /**
   * This method is called by the { @link com.mobile.skustack.ui.listeners.AppBarStateChangeListener } onStateChanged method,
   * in the event that the app bar layout becomes expanded.
   */
  public abstract void onAppBarLayoutExpanded();

  /**
   * Receives clicks from the search floating button wired in onCreate.
   */
  public abstract void onFabClicked(View v);

  /**
   * Receives the arguments of the original item click, after the guards in
   * setOnRowClickedListener_New pass.
   */
  public abstract void onListRowClicked(AdapterView<?> adapterView, View view, int i, long l);



  //************************************************************************************************
  //************************************************************************************************
  //************************************************************************************************
  //************************************************************************************************
  /*
     Getters / Setters
  */
  //************************************************************************************************
  //************************************************************************************************
  //************************************************************************************************
  //************************************************************************************************



  @Override
  public SwipeMenuListView getListView()
  {
    return this.listView;
  }



  @Override
  public BaseAdapter getAdapter()
  {
    return this.adapter;
  }



  @Override
  public List<Product> getProducts()
  {
    // Every branch returns the same list object through an unchecked cast with no copying, so
    // callers reading elements as Product depend on each element also being a Product.
    if (this.list instanceof LinkedList)
      return (LinkedList)this.list;
    else if (this.list instanceof ArrayList)
      return (ArrayList)this.list;
    else
      return (List<Product>)(List)this.list;
  }



  @Override
  public void setCurrentFocusedProduct(final Product product)
  {
    try
    {
      // Stores the product as given; null is accepted.
      this.currentFocusedProduct = product;
    }
    catch (final Exception e)
    {
      Trace.printStackTrace(getClass(), e);
    }
  }



  @Override
  public Product getCurrentFocusedProduct()
  {
    return this.currentFocusedProduct;
  }



  /**
   * If a product is interacted with, the listView should snap to that product by its sku.
   * @param product - the product being compared to get the sku and look for
   */
  public void setListViewSelection(final Product product)
  {
    // A null product leaves the selection as it is.
    if(product != null)
      this.setListViewSelection(product.getSku());
  }



  /**
   * This function will make the listView "snap" to the first product with the given sku.
   */
  public void setListViewSelection(final String fnsku)
  {
    // Scans the list in order and selects the first SKU that matches ignoring case; if nothing
    // matches, the selection stays where it was.
    for(int i = 0; i < this.getProducts().size(); i++)
    {
      final Product workOrder = this.getProducts().get(i);
      if( workOrder.getSku().equalsIgnoreCase(fnsku) ) {
        final int position = i;

        ListViewUtils.setSelection(this.listView, position);
        break;
      }
    }
  }



  /**
   * Gives the view an updated text value representing current / total position
   */
  protected void setProgressRatio(final int progressBarProgress)
  {
    ConsoleLogger.infoConsole(getClass(), "setProgressRatio("+progressBarProgress+") called");

    // The bar's max is truncated to int for comparison and display.
    final int progressBarTotal = (int) this.progressBar.getMax();

    final StringBuilder progressBuilder = new StringBuilder();
    // With max 10, progress 7 shows "7 / 10" in the primary colour; progress 10 (or any value at
    // or above max, including 0 of 0) shows the complete text in green.
    if(progressBarProgress < progressBarTotal )
    {
      progressBuilder.append(progressBarProgress)
                     .append(" / ")
                     .append(progressBarTotal);
    }
    else {
      progressBuilder.append(this.getString(R.string.complete));
    }
    this.progressBar.setProgressText(progressBuilder.toString());

    final int primaryheaderColor = this.getResources().getColor(R.color.colorPrimary);
    int progressColor = primaryheaderColor;

    // Reaching or passing the max switches the bar to green.
    if(progressBarProgress >= progressBarTotal )
      progressColor = this.getResources().getColor(R.color.greenMedium);

    ConsoleLogger.infoConsole(getClass(), "progressBar ratio set");

    this.changeProgressBarColor(progressColor);
  }



  /**
   * This method is good for any Activity that uses the determinate Progress Bar view.
   *
   * @param totalprogress
   */
  public void setProgressBarProgress(final int totalprogress)
  {
    // Progress is set first so the ratio text and colour reflect the new value.
    this.progressBar.setProgress(totalprogress);
    this.setProgressRatio(totalprogress);
  }



  /**
   * This method is good for any Activity that uses the determinate Progress Bar view.
   *
   * @param primaryColor
   */
  public void changeProgressBarColor(final int primaryColor) {
    // The header gets the same colour darkened by half, so it always matches the fill colour.
    final int headerColor = ColorsUtils.darker(primaryColor, 0.5f);
    // sets the color of the progress bar header
    this.progressBar.setHeaderColor(headerColor);
    // sets the color of the filled in progress
    this.progressBar.setProgressColor(primaryColor);

    ConsoleLogger.infoConsole(getClass(), "progressBar color set");
  }



  /**
   * This method is good for DeterminnateProgressBars only, it is based off of the max
   * set early on.
   *
   * @param inc
   */
  public void incrementTotalProgress(final int inc)
  {
    ConsoleLogger.infoConsole(getClass(), "incrementTotalProgress("+inc+") called. Progress before incrementing is " + this.progressBar.getProgress());
    // Adds to the bar's current progress rather than recomputing it from the list.
    this.progressBar.incrementProgressBy(inc);

    // The updated value is read back from the bar, truncated to int, to drive the ratio text.
    final int newtotprogress = (int)this.progressBar.getProgress();

    ConsoleLogger.infoConsole(getClass(), "Progress = " + newtotprogress);

    this.setProgressRatio(newtotprogress);
  }



  public void updateProgressBar()
  {
    ConsoleLogger.infoConsole(getClass(), "updateProgressBar() called");

    int totalProgressSum = 0,
        totalSum         = 0;

    // Sums across all items: items at 3/5 and 2/4 give max 9 and progress 5, which shows "5 / 9".
    for(final IProgressQtyProduct product : this.list)
    {
      totalProgressSum += product.getProgress();
      totalSum += product.getTotal();
    }

    if(this.progressBar != null)
      this.progressBar.setMax(totalSum);

    // The max is set before this call, so the ratio text compares against the new total.
    this.setProgressBarProgress(totalProgressSum);
  }



  public String getTitleText()
  {
    return titleText;
  }

  public void setTitleText(final String titleText)
  {
    this.titleText = titleText;
  }

  public String getSubTitleText()
  {
    return subTitleText;
  }

  public void setSubTitleText(final String subTitleText)
  {
    this.subTitleText = subTitleText;
  }



  @Override // IScanAndSearchProductList
  public EditText getScanField()
  {
    // Supplies the scanner interface with the same field the scanner was built around.
    return this.scanField;
  }



  @Override
  public List<Product> getScannableProducts()
  {
    // Scans match against the same list shown in the list view.
    return this.getProducts();
  }



  @Override
  public void scan(final String str) {
    try {
      // Scanner errors are logged instead of being passed back to the caller.
      this.scanner.scan(str);
    }
    catch(final Exception e) {
      Trace.printStackTrace(getClass(), e);
    }
  }



  public IconRoundCornerProgressBar getProgressBar()
  {
    return this.progressBar;
  }



  public int getTotalProgress()
  {
    try {
      // Returns -1 if reading the bar fails, for example when it has not been found yet.
      final IconRoundCornerProgressBar progressBar = this.progressBar;
      // Return the current progress value.
      return (int) progressBar.getProgress(); //get current total progress
    }
    catch(final Exception e)
    {
      Trace.printStackTrace(getClass(), e);
      return -1;
    }
  }


  public int getMaxProgress()
  {
    try
    {
      // Returns -1 on failure, the same sentinel used by getTotalProgress.
      final IconRoundCornerProgressBar progressBar = this.progressBar;
      // Return the max progress value.
      return (int) progressBar.getMax();
    }
    catch(final Exception e)
    {
      Trace.printStackTrace(getClass(), e);
      return -1;
    }
  }



  public boolean isProgressEmpty()
  {
    try
    {
      // The -1 failure value of getTotalProgress also counts as empty here.
      return (this.getTotalProgress() <= 0);
    }
    catch(final Exception e)
    {
      Trace.printStackTrace(getClass(), e);
      return false;
    }
  }



  public boolean isProgressFull()
  {
    try
    {
      final int progress = this.getTotalProgress();
      final int max = this.getMaxProgress();
      // Only when both reads fail does this return false early; otherwise full means progress
      // exactly equals max, for example 9 of 9.
      if((progress == -1) && (max == -1))
        // There was an error, and we didn't get the values we need before performing the expression.
        return false;
      return (progress == max);
    }
    catch(final Exception e)
    {
      Trace.printStackTrace(getClass(), e);
      return false;
    }
  }



  public SwipeRefreshLayout getSwipeRefreshLayout()
  {
    return this.swipeRefreshLayout;
  }


  /*
    IPageableActivity
   */
  @Override
  public void setInfiniteScrolling(final boolean status)
  {
    // Both the in-memory flag and the saved preference are updated, so the mode carries over to
    // the next visit to this screen.
    this.isInfiniteScrolling = status;
    this.saveIsInfiniteScrollingSavedPrefValue(status);
  }


  @Override
  public boolean isInfiniteScrolling()
  {
    return this.isInfiniteScrolling;
  }



  //************************************************************************************************



  @Override
  public int getCurrentPage() {
    return this.currentPage;
  }



  @Override
  public int getTotalPages() {
    return this.totalPages;
  }



  protected String getIsInfiniteScrollingPrefName()
  {
    // The key is per concrete class, for example "PickListActivity-isInfiniteScrolling", so each
    // screen remembers its own mode.
    final String prefName = getClass().getSimpleName() + "-isInfiniteScrolling";
    ConsoleLogger.infoConsole(getClass(), "IsInfiniteScrollingPrefName = " + prefName);
    return prefName;
  }



  protected boolean getIsInfiniteScrollingSavedPrefValue()
  {
    // Falls back to DEFAULT_IS_INFINITE_SCROLLING (false) when no value has been saved.
    return Skustack.getPreferenceBoolean(this.getIsInfiniteScrollingPrefName(), DEFAULT_IS_INFINITE_SCROLLING);
  }



  protected void saveIsInfiniteScrollingSavedPrefValue(final boolean value)
  {
    // Writes under the same per-class key that the getter reads.
    Skustack.postPrefBoolean(this.getIsInfiniteScrollingPrefName(), value);
  }






  //************************************************************************************************



  @Override
  public void onMaxPageReached()
  {
    // Only logs the counters; no further page is requested.
    final int currentPage = this.currentPage;
    final int totalPages = this.totalPages;
    ConsoleLogger.warningConsole(getClass(), "Max page reached. There are no more pages for us to load. [ currentPage = " + currentPage + ", totalPages = " + totalPages + " ]");
  }



  /**
   * Paging is allowed only when it is not suppressed until the next user scroll,
   * no items are currently loading, and the list is not refreshing.
   */
  @Override
  public boolean isOkayToPage()
  {
    // All three conditions must hold: no suppression waiting on a user scroll, no page load in
    // flight, and no refresh spinner showing.
    return (!this.suppressInfinitePagingUntilUserScroll && !this.isLoadingItems && !this.isRefreshing());
  }



  /**
   * This class only clears the suppression flag; setting it is left to subclasses.
   */
  @Override
  public void onUserScroll()
  {
    // When the user actively scrolls, remove the limitation
    this.suppressInfinitePagingUntilUserScroll = false;
  }


  //************************************************************************************************



  /**
   * Adds the response's items to the list if they are not already in it,
   * then notifies the adapter.
   *
   * @param response - paginated response holding the new page of items
   */
  public void addItemsToList(final PaginatedWebServiceResponse<?> response)
  {
    ConsoleLogger.infoConsole(getClass(), "addItemsToList(response)");

    // The page counters are taken from the response before any items are added, so they stay
    // updated even if the loop below fails.
    this.totalPages = response.getTotalPages();
    this.currentPage = response.getCurrentPage();
    final int responseSize = response.size();
    ConsoleLogger.infoConsole(getClass(), "totalPages: " + this.totalPages);
    ConsoleLogger.infoConsole(getClass(), "currentPage: " + this.currentPage);
    ConsoleLogger.infoConsole(getClass(), "responseSize: " + responseSize);

    try
    {
      ConsoleLogger.infoConsole(getClass(), "looping to add new items");
      // Results that are not IProgressQtyProduct are skipped, and duplicates are detected with
      // contains, which relies on the items' equals.
      for (int i = 0; i < responseSize; i++)
      {
        if (response.getListResults().get(i) instanceof IProgressQtyProduct)
        {
          final IProgressQtyProduct ip  = (IProgressQtyProduct) response.getListResults().get(i);

          final boolean isAlreadyInList = this.list.contains(ip);
          ConsoleLogger.infoConsole(getClass(), "isAlreadyInList = " + isAlreadyInList);

          if (!isAlreadyInList)
          {
            if (this.list.add(ip))
              ConsoleLogger.infoConsole(getClass(), "item successfully added to list");
            else
              ConsoleLogger.errorConsole(getClass(), "failed to add item to list");
          }
        }

      }


      // The adapter is told about the new rows once, after the whole loop, rather than once per
      // item.
      this.adapter.notifyDataSetChanged();
    }
    catch(final Exception e)
    {
      // Any failure, including a null adapter, is logged and leaves whatever items were already
      // added in the list.
      Trace.printStackTrace(getClass(), e, "Error, failed to add items to list after infinite scroll paging.");
    }

  }



  //************************************************************************************************


  @Override
  public boolean isLoadingItems() {
    // Read by isOkayToPage to block overlapping page loads.
    return this.isLoadingItems;
  }



  @Override
  public boolean setIsLoadingItems(final boolean isLoadingValue) {
    // Returns the value just assigned, so callers can set and test the flag in one expression.
    return this.isLoadingItems = isLoadingValue;
  }

}

/*
 * Shows the flagged products from a shared ListAll response held by a singleton, inside a
 * collapsing app bar layout. onCreate binds the views and then hands the singleton's response to
 * setList. setList stores the response, takes its product list, builds the nested adapter, fills
 * the header texts and installs a row click handler. A row click records the tapped product as the
 * focused product and asks the web service for that SKU's problem flags, using fixed filter
 * values. The app bar listener reads the stored response to put the total flag count in the
 * collapsed title, and the nested adapter turns each base product row's quantity area into a flag
 * icon followed by the open flag count.
 */
package com.mobile.skustack.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mobile.skustack.ActivityLauncher;
import com.mobile.skustack.R;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.activities.singletons.ProductProblem_ListAll_Instance;
import com.mobile.skustack.adapters.ProductsListAdapter;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.interfaces.IProductsListActivity;
import com.mobile.skustack.interfaces.IProgressQtyProduct;
import com.mobile.skustack.interfaces.ISwipeMenuListViewActivity;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.models.products.problem.ProductFlagsListProduct;
import com.mobile.skustack.models.products.problem.ProductProblem;
import com.mobile.skustack.models.responses.product.flag.ProductProblem_ListAll_Response;
import com.mobile.skustack.tags.MultiTag;
import com.mobile.skustack.ui.LollipopProgress;
import com.mobile.skustack.ui.TintedDrawable;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.ui.listeners.AppBarStateChangeListener;
import com.mobile.skustack.utils.BackButtonLongClickListenerUtils;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.LayoutParamsUtils;
import com.mobile.skustack.utils.ViewUtils;
import com.mobile.skustack.utils.builders.HashMapBuilder;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * Implements the swipe list and products list contracts through getListView, getAdapter,
 * getProducts, initSwipeMenuCreator and highlightRow; the last two have empty bodies here.
 */
public class ProductFlagsListActivity extends CommonActivity implements
        ISwipeMenuListViewActivity,
        IProductsListActivity
{
    protected FloatingActionButton fab;
    protected TextView titleView;
    protected TextView titleView2;
    protected TextView qtyRatio;
    protected SwipeMenuListView listView;
    protected HorizontalScrollView pageNumbersScrollView;
    protected LinearLayout pageNumbers;
    protected LinearLayout numbers;
    /**
     * Replaced by a new instance on every setList call, so it always wraps the list from the most
     * recent response.
     */
    protected ProductFlagsListAdapter adapter;
    /**
     * Starts empty, then is replaced in setList by the list the response returns. getProducts
     * casts it to LinkedList, so it is expected to hold one.
     */
    protected List<ProductFlagsListProduct> list = new LinkedList<ProductFlagsListProduct>();
    /**
     * Set from the row click handler before the flag request is sent, and read back through
     * getCurrentFocusedProduct.
     */
    protected Product currentFocusedProduct = null;
    protected Product currentFocusedReplacementProduct = null;
    protected String titleText = "";
    protected String subTitleText = "";

    /**
     * Null until setList runs. The app bar listener checks for null before reading the total flag
     * count.
     */
    private ProductProblem_ListAll_Response response;

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        item.getItemId();

        // Every item, including home/up, is handled by the superclass.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // The superclass is not called and no menu is inflated, so this activity adds no option
        // items of its own.
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // This layout must supply every id looked up below; a missing id yields null, and the
        // first call on it throws.
        setContentView(R.layout.coordlayout_collapse_header_fab_listview);

        // CUSTOM TOOLBAR **************************************************************************
        Toolbar toolbar = (Toolbar) this.findViewById(R.id.toolbar);
        // Removes the gap between the up arrow and the title.
        toolbar.setContentInsetStartWithNavigation(0);
        this.setSupportActionBar(toolbar);
        // Safe to dereference because setSupportActionBar has just installed the toolbar as the
        // action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // END CUSTOM TOOLBAR **********************************************************************

        ConsoleLogger.infoConsole(getClass(), "test print");
        AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.main_appbar);
        // Shows the title only when collapsed, because while expanded the header's own title views
        // are visible.
        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener()
        {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state)
            {
                if (state == State.COLLAPSED)
                {
                    StringBuilder sb = new StringBuilder();
                    sb.append(getString(R.string.product_flags));
                    if (response != null)
                    {
                        // With a response whose total is 12, the collapsed title is the product
                        // flags string followed by " (12)".
                        sb.append(" (").append(response.getTotalFlags()).append(")");
                    }

                    setTitle(sb.toString());
                }
                else if (state == State.EXPANDED)
                {
                    // Clears the toolbar title so it does not duplicate the expanded header.
                    setTitle("");
                }
            }
        });

        fab = (FloatingActionButton) findViewById(R.id.fab);

        // White search icon on the fab; no click listener is attached in this class.
        TintedDrawable tintedDrawableFromResourcesCompat = Skustack.getTintedDrawableFromResourcesCompat(this, R.drawable.ic_search_icon, getResources().getColor(R.color.white));
        fab.setImageDrawable(tintedDrawableFromResourcesCompat);

        titleView = (TextView) findViewById(R.id.titleView);
        titleView2 = (TextView) findViewById(R.id.titleView2);
        qtyRatio = (TextView) findViewById(R.id.qtyRatio);
        listView = (SwipeMenuListView) findViewById(R.id.listView);
        numbers = (LinearLayout) findViewById(R.id.numbers);
        pageNumbersScrollView = (HorizontalScrollView) findViewById(R.id.pageNumbersScrollView);
        pageNumbers = (LinearLayout) findViewById(R.id.pageNumbers);
        // GONE removes the view from layout entirely, while hidePageNumbers uses INVISIBLE.
        numbers.setVisibility(View.GONE);

        //  GET PRODUCT LIST
        initSwipeMenuCreator();
        // The singleton's response must already be set. setList reads from it at once, so a null
        // response throws here during onCreate.
        setList(ProductProblem_ListAll_Instance.getInstance().getResponse());

    }

    /**
     * INVISIBLE hides these views but keeps their space in the layout. Any exception, such as a
     * view that was never bound, is logged rather than thrown.
     */
    protected void hidePageNumbers()
    {
        try
        {
            numbers.setVisibility(View.INVISIBLE);
            pageNumbersScrollView.setVisibility(View.INVISIBLE);
            pageNumbers.setVisibility(View.INVISIBLE);
        }
        catch (Exception e)
        {
            Trace.printStackTrace(getClass(), e);
        }
    }

    @SuppressWarnings("serial")
    public void setList(ProductProblem_ListAll_Response response)
    {
        // Kept so the app bar listener can read the total flag count later.
        this.response = response;
        // The adapter and getProducts both work on this list as the response returns it.
        this.list = response.getProducts();
        adapter = new ProductFlagsListAdapter(this, this.list);
        listView.setAdapter(adapter);
        titleView.setText(getString(R.string.product_flags));
        String flagText = this.getString(R.string.total_flags);
        int totalFlags = this.response.getTotalFlags();
        // The count is joined straight onto the string resource, so any separator or spacing has
        // to come from the resource text. For example, 5 flags gives the resource text immediately
        // followed by "5".
        titleView2.setText(flagText + totalFlags);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l)
            {
                try
                {
                    // Returns the adapter's item at that row. A wrong type throws
                    // ClassCastException, which the catch below logs.
                    ProductFlagsListProduct plp = (ProductFlagsListProduct) adapterView.getItemAtPosition(i);
                    if (plp == null)
                    {
                        ConsoleLogger.errorConsole(getClass(), "plp == null!");
                        Trace.logErrorWithMethodName(ProductFlagsListActivity.this, "plp = null / adapterView.getItemAtPosition(i) = null", new Object(){});
                        return;
                    }
                    HashMap<String, Object> map = new HashMap<>();
                    // Any failure during the request setup is logged by the catch below and does
                    // not crash the click.
                    fetchProblemFlags(plp);
                } catch (Exception e)
                {
                    Trace.printStackTrace(getClass(), e);
                }
            }
        });
    }

    private void fetchProblemFlags(ProductFlagsListProduct plp)
    {
        try
        {
            // Recorded first, so the tapped row is the focused product by the time the request is
            // issued.
            setCurrentFocusedProduct(plp);
            String sku = plp.getSku();
            // Fixed request values: ReferenceID -1 and IsFixed 0. The SKU is the only value taken
            // from the tapped row.
            int referenceID = -1;
            int isFixed = 0;
            WebServiceCaller.productProblemGetAll(this, new HashMapBuilder()
                    .add("ProductIdentifier", sku)
                    .add("ReferenceID", referenceID)
                    .add("ProblemType", problemType.toString())
                    .add("IsFixed", isFixed)
                    .build());
        }
        catch (Exception e)
        {
            Trace.printStackTrace(getClass(), e);
        }
    }

    /**
     * Defaults to All and is sent through toString(). It can be used above because field
     * initializers run at construction, before any method call.
     */
    private ProductProblem.ProductProblemTypeID problemType = ProductProblem.ProductProblemTypeID.All;

    @Override
    public SwipeMenuListView getListView()
    {
        return listView;
    }

    @Override
    public BaseAdapter getAdapter()
    {
        return adapter;
    }

    @Override
    public void initSwipeMenuCreator()
    {

    }

    @Override
    public List<Product> getProducts()
    {
        // Raw cast to LinkedList. It works while the list is a LinkedList, and the raw type lets
        // the flag product list be returned as a Product list.
        return (LinkedList) this.list;
    }

    public void setCurrentFocusedProduct(Product product)
    {
        try
        {
            // A plain assignment. The try/catch only logs, and nothing here is expected to throw.
            this.currentFocusedProduct = product;
        }
        catch (Exception e)
        {
            Trace.printStackTrace(getClass(), e);
        }
    }

    public Product getCurrentFocusedProduct()
    {
        return this.currentFocusedProduct;
    }

    /**
     * Empty hook: expanding the app bar triggers no extra work in this class.
     */
    public void onAppBarLayoutExpanded()
    {

    }

    /**
     * Empty hook: collapsing the app bar triggers no extra work in this class.
     */
    public void onAppBarLayoutCollapsed()
    {

    }

    public String getTitleText()
    {
        return titleText;
    }

    public void setTitleText(String titleText)
    {
        this.titleText = titleText;
    }

    public String getSubTitleText()
    {
        return subTitleText;
    }

    public void setSubTitleText(String subTitleText)
    {
        this.subTitleText = subTitleText;
    }

    @Override
    public void highlightRow(Product product)
    {

    }

    @Override
    public void onBackPressed()
    {
        // Back is routed through the launcher so the screen leaves with a slide transition instead
        // of the default finish.
        ActivityLauncher.getInstance().onBackPressedWithSlideTransition(this);
    }

    /**
     * Builds each row with the base products adapter, then swaps the quantity area for a flag icon
     * and the open flag count.
     */
    public class ProductFlagsListAdapter extends ProductsListAdapter
    {
        public ProductFlagsListAdapter(Context context, List<ProductFlagsListProduct> products)
        {
            // The raw List cast lets the list of flag products pass where the base adapter takes a
            // list of products.
            super(context, (List) products);
        }

        public class ViewHolder
        {
            public TextView productSkuView;
            public TextView productUpcView;
            public TextView binNameView;
            public ImageView overlay;
            public ImageView logo;
            public LinearLayout iconLayout;
            public LollipopProgress lollipopProgress;
            public TextView qtyProgressView;
            public TextView qtySlashView;
            public TextView qtyTotalView;

            public ViewHolder(View v)
            {
                productSkuView = (TextView) v.findViewById(R.id.productSkuView);
                productUpcView = (TextView) v.findViewById(R.id.productUpcView);
                binNameView = (TextView) v.findViewById(R.id.binNameView);
                overlay = (ImageView) v.findViewById(R.id.overlay);
                logo = (ImageView) v.findViewById(R.id.productImage);
                qtyProgressView = (TextView) v.findViewById(R.id.qtyProgressView);
                qtySlashView = (TextView) v.findViewById(R.id.qtySlashView);
                qtyTotalView = (TextView) v.findViewById(R.id.qtyTotalView);
                lollipopProgress = (LollipopProgress) v.findViewById(R.id.productImageProgressWheel);
                iconLayout = v.findViewById(R.id.iconLayout);

                v.setTag(this);
            }
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            // The base adapter inflates or reuses the row and sets its tag to its own ViewHolder,
            // which the next line relies on.
            View v = super.getView(position, convertView, parent);
            ProductsListAdapter.ViewHolder vh = (ProductsListAdapter.ViewHolder) v.getTag();
            Product p = this.getItem(position);
            ProductFlagsListProduct plp = null;
            // True for any non-null item, so only null items return the plain base row. Non-null
            // items are cast to the flag product type.
            if (p instanceof Product)
            {
                plp = (ProductFlagsListProduct) p;
            }
            else return v;


            // Flag icon tinted with the primary color, used as the background of the progress text
            // view.
            TintedDrawable tintedFlag = Skustack.getTintedDrawableFromResourcesCompat(R.drawable.ic_flag_icon, getResources().getColor(R.color.colorPrimary));

            LinearLayout.LayoutParams qtyParams;
            qtyParams = (LinearLayout.LayoutParams) vh.qtyProgressView.getLayoutParams();
            // Falls back to fresh params when the view has none, so the size settings below always
            // have a target.
            if (qtyParams == null) qtyParams = LayoutParamsUtils.getLinearLayoutParamsWrapAndMatch();
            // The flag is drawn at a fixed 20dp square, converted to pixels for the current
            // screen.
            qtyParams.width = ViewUtils.convertDpToPixelScaled(context, 20f);
            qtyParams.height = ViewUtils.convertDpToPixelScaled(context, 20f);
            qtyParams.weight = 0.1f;
            // Text is cleared so only the flag background shows in that slot.
            vh.qtyProgressView.setText("");
            vh.qtyProgressView.setLayoutParams(qtyParams);
            vh.qtyProgressView.setBackgroundDrawable(tintedFlag);

            vh.qtySlashView.setText(" x ");
            // For a product with 3 open flags, the row reads as the flag icon, then " x ", then
            // "3".
            vh.qtyTotalView.setText(String.valueOf(plp.getTotalOpenFlags()));

            vh.binNameView.setText(p.getBinName());

            // Each of these views is made visible here, whatever visibility the base row left it
            // with.
            ViewUtils.showView(vh.binNameView);
            ViewUtils.showView(vh.qtyProgressView);
            ViewUtils.showView(vh.qtySlashView);
            ViewUtils.showView(vh.qtyTotalView);

            return v;
        }

        @Override
        protected void changeProgressQtyColor(IProgressQtyProduct progressProduct, TextView progressView)
        {
            // Picks a text color from progress against total. With total 10: -1 gives red, 0 gives
            // primary, 4 gives accent, 10 gives green, and 12 gives red. With total 0 and progress
            // 0, the progress == 0 branch wins, so the color is primary.
            int progress = progressProduct.getProgress();
            int total = progressProduct.getTotal();
            int color = getResources().getColor(R.color.colorPrimary);
            if (progress < 0)
            {
                color = getResources().getColor(R.color.red);
            }
            else if (progress == 0)
            {
                //  NOTHING ADDED YET - DEFAULT STATE
                color = getResources().getColor(R.color.colorPrimary);
            }
            else if (progress > 0 && progress < total)
            {
                //  SOME HAVE BEEN COMPLETED, BUT THE ROW IS UNFINISHED
                color = getResources().getColor(R.color.colorAccent);
            }
            else if (progress == total)
            {
                //  ROW IS COMPLETED FOR THE TOTAL
                color = getResources().getColor(R.color.greenMedium);
            }
            else if (progress > total)
            {
                color = getResources().getColor(R.color.red);
            }
            progressView.setTextColor(color);
        }

        @Override
        public void setProductToHighlight(Product product)
        {
            // Stores the product for the base adapter's highlight handling.
            this.productToHighlight = product;
        }

        @Override
        public MultiTag getIconMultiTag(String toastText, Product product)
        {
            // Packs the tooltip text under "toast" and the product under "product".
            // IconLongClickListener reads only the "toast" entry.
            MultiTag multiTag = new MultiTag();
            String key = "toast";
            multiTag.put(key, toastText);
            key = "product";
            multiTag.put(key, product);

            return multiTag;
        }

        /**
         * Shows the tooltip stored in a view's MultiTag when the view is long-pressed.
         */
        public class IconLongClickListener implements View.OnLongClickListener
        {
            @Override
            public boolean onLongClick(View view)
            {
                String toastText = "";
                try
                {
                    // Only a MultiTag whose "toast" entry is a String triggers a tooltip. Anything
                    // else falls through to return false.
                    if (view != null && view.getTag() != null && (view.getTag() instanceof MultiTag))
                    {
                        MultiTag multiTag = (MultiTag) view.getTag();
                        String key = "toast";
                        if (multiTag.containsKey(key) && multiTag.get(key) instanceof String)
                        {
                            toastText = (String) multiTag.get(key);

                            ToastMaker.showToolTipHint(context, toastText, view);

                            // Returning true consumes the long press, so no further long-click
                            // handling follows.
                            return true;
                        }
                    }
                }
                catch (NullPointerException e)
                {
                    Trace.printStackTrace(BackButtonLongClickListenerUtils.class, e);
                }
                catch (ClassCastException e)
                {
                    Trace.printStackTrace(BackButtonLongClickListenerUtils.class, e);
                }
                catch (IllegalArgumentException e)
                {
                    Trace.printStackTrace(BackButtonLongClickListenerUtils.class, e);
                }
                // False leaves the long press unconsumed, so other handlers can still act on it.
                return false;
            }
        }


    }
}

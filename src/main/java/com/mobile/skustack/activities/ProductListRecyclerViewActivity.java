/*
 * Shows a list of products in a RecyclerView inside a collapsing header layout that also has a
 * swipe refresh container and a search fab. onCreate binds the toolbar and views. setList stores
 * the list and configures the RecyclerView's spacing, linear layout manager and slide-in
 * animation. The nested adapter binds each product's image, SKU (wrapped when long), UPC and alias
 * text into a row. addProductToList and removeProductFromList pass through to the adapter, so an
 * adapter must be assigned to mAdapter before either is called.
 */
package com.mobile.skustack.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mobile.skustack.R;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.helpers.images.ProductImageLoader;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.ui.LollipopProgress;
import com.mobile.skustack.ui.TintedDrawable;
import com.mobile.skustack.ui.item_decoration.SpacesItemDecoration;
import com.mobile.skustack.utils.ViewUtils;

import java.util.LinkedList;
import java.util.List;

import jp.wasabeef.recyclerview.animators.SlideInRightAnimator;

public class ProductListRecyclerViewActivity extends CommonActivity
{
    protected FloatingActionButton fab;
    protected TextView titleView;
    protected TextView titleView2;
    protected SwipeRefreshLayout swipeRefreshLayout;
    protected RecyclerView recyclerView;
    /**
     * Target of addProductToList and removeProductFromList. Neither call works until this field
     * holds an adapter.
     */
    protected ProductListRecyclerViewAdapter mAdapter;

    protected List<Product> list = new LinkedList<Product>();

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The layout must contain every id looked up below, or the first call on the missing view
        // throws.
        setContentView(R.layout.coordlayout_collapse_header_fab_recyclerview_swiperefresh);

        // CUSTOM TOOLBAR **************************************************************************
        Toolbar toolbar = (Toolbar) this.findViewById(R.id.toolbar);
        toolbar.setContentInsetStartWithNavigation(0);
        this.setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // END CUSTOM TOOLBAR **********************************************************************

        fab = (FloatingActionButton) findViewById(R.id.fab);

        // Same white search icon as the other list screens; no click listener is attached here.
        TintedDrawable tintedDrawableFromResourcesCompat = Skustack.getTintedDrawableFromResourcesCompat(this, R.drawable.ic_search_icon, getResources().getColor(R.color.white));
        fab.setImageDrawable(tintedDrawableFromResourcesCompat);

        titleView = (TextView) findViewById(R.id.titleView);
        titleView2 = (TextView) findViewById(R.id.titleView2);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);

    }

    public void addProductToList(Product product)
    {
        mAdapter.add(product);
    }

    public void removeProductFromList(int indexOfItem)
    {
        mAdapter.remove(indexOfItem);
    }

    @SuppressWarnings("serial")
    public void setList(final List<Product> list)
    {
        // Only stores the list and sets up the RecyclerView. No adapter is created or attached
        // here.
        this.list = list;

        // 5dp converted to pixels for the spacing between rows.
        int space = ViewUtils.convertDpToPixelScaled(this, 5);
        // Every call adds another decoration, so calling setList twice stacks the spacing.
        recyclerView.addItemDecoration(new SpacesItemDecoration(space, 1));

        LinearLayoutManager llm = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(llm);

        recyclerView.setItemAnimator(new SlideInRightAnimator());
    }


    public class ProductListRecyclerViewAdapter extends RecyclerView.Adapter<ProductListRecyclerViewAdapter.ViewHolder>
    {
        protected Context context;
        /**
         * Holds the list reference passed in, so add and remove change the caller's list too.
         */
        protected List<Product> mDataset;

        public class ViewHolder extends RecyclerView.ViewHolder
        {
            public TextView productData;
            public TextView textView1;
            public TextView textView2;
            public TextView textView3;
            public ImageView logo;
            public LollipopProgress lollipopProgress;

            public ViewHolder(View v)
            {
                super(v);
                productData = v.findViewById(R.id.productData);
                textView1 = v.findViewById(R.id.textView1);
                textView2 = v.findViewById(R.id.textView2);
                textView3 = v.findViewById(R.id.textView3);
                logo = v.findViewById(R.id.logo);
                lollipopProgress = (LollipopProgress) v.findViewById(R.id.productImageProgressWheel);
            }
        }

        protected ProductImageLoader imageLoader;

        public ProductListRecyclerViewAdapter(Context context, List<Product> myDataset)
        {
            this.context = context;
            mDataset = myDataset;
            // The placeholder drawable is shown until a product image is available.
            imageLoader = new ProductImageLoader(R.drawable.image_placeholder);
        }

        @Override
        public ProductListRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                       int viewType)
        {
            // create a new view
            View v = View.inflate(context, R.layout.row_product_list_recycler, null);
            // set the view's size, margins, paddings and layout parameters
            RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            v.setLayoutParams(lp);
            return new ViewHolder(v);
        }

        // Replace the contents of a view (invoked by the layout manager)
        @Override
        public void onBindViewHolder(ViewHolder holder, int position)
        {
            // - get element from your dataset at this position
            // - replace the contents of the view with that element
            Product p = mDataset.get(position);
            // Loads the product image into the logo and passes the progress wheel to the loader.
            imageLoader.displayLogo(p, holder.logo, holder.lollipopProgress);
            String line1 = "";
            String sku = p.getSku();
            // SKUs of 15 or more characters are split after the 14th character. For example, a
            // 16-character SKU shows 14 characters, a newline, then the last 2. A 14-character SKU
            // stays on one line.
            if (sku.length() >= 15)
            {
                String line1_a = sku.substring(0,14);
                String line1_b = sku.substring(14, sku.length());
                line1 += line1_a;
                line1 += "\n";
                line1 += line1_b;
            }
            else
            {
                line1 += sku;
            }
            holder.productData.setText(line1);
            String line2 = "";
            // An empty UPC falls back to the no_uPC string. A null UPC would throw here.
            if(p.getUPC().length() > 0)
                line2 += p.getUPC();
            else
                line2 += getString(R.string.no_uPC);
            holder.textView1.setText(line2);
            // textView3 is bound in the holder but is not filled here.
            holder.textView2.setText(p.getAliasAppendedString());
        }

        @Override
        public int getItemCount()
        {
            return mDataset.size();
        }

        public void add(Product product)
        {
            mDataset.add(product);
            // Appends to the end, then marks every position as changed, so all visible rows
            // rebind.
            notifyItemRangeChanged(0, mDataset.size());
        }

        public void remove(int position)
        {
            // Removes by index. The range update that follows refreshes the positions of the rows
            // after it.
            mDataset.remove(position);
            notifyItemRemoved(position);
            // Rows shifted up by the removal rebind, so any position-dependent content stays
            // correct.
            notifyItemRangeChanged(position, mDataset.size());
        }
    }
}

/*
 * Shows one product's open flags as a card list under a collapsing header. onCreate sets up the
 * toolbar, the app-bar title listener, the FAB and the header views, then takes the response held
 * by ProductProblem_GetAll_Instance and passes it to setList. setList stores the response and its
 * problem list, fills the header and attaches a ProductFlagsAdapter that shares that same list
 * object. Tapping a card's delete icon finds the card's adapter position and sends a fix request
 * through WebServiceCaller.productProblemFix. removeFlagFromLayout and
 * updateTotalOpenFlagsTextView are public hooks for dropping that row and recounting the header.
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

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mobile.skustack.R;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.activities.singletons.ProductProblem_GetAll_Instance;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.products.problem.ClientFlagTypeColors;
import com.mobile.skustack.models.products.problem.ProductProblem;
import com.mobile.skustack.models.responses.product.flag.ProductProblem_GetAll_Response;
import com.mobile.skustack.ui.TintedDrawable;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.ui.item_decoration.SpacesItemDecoration;
import com.mobile.skustack.ui.listeners.AppBarStateChangeListener;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.ViewUtils;
import com.mobile.skustack.utils.builders.HashMapBuilder;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import jp.wasabeef.recyclerview.animators.SlideInRightAnimator;

public class ProductFlagsActivity extends CommonActivity
{

    protected FloatingActionButton fab;
    protected RecyclerView recyclerView;
    protected ProductFlagsAdapter adapter;

    /**
     * One listener instance serves every card's delete icon; it finds the row from the icon's tag,
     * not from a bound position.
     */
    private DeleteClickListener deleteClickListener = new DeleteClickListener();


    /**
     * Set by setList; read by the collapsed-title builder and by updateTotalOpenFlagsTextView, and
     * null until setList runs.
     */
    private ProductProblem_GetAll_Response response;
    /**
     * Replaced in setList by the response's problem list, which is then the very object the
     * adapter holds as mDataset.
     */
    protected List<ProductProblem> list = new LinkedList<>();



    protected TextView titleView, titleView2;

    /**
     * Recomputed from list.size() on every setHeader call.
     */
    private int totalOpenFlags = 0;


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coordlayout_collapse_header_fab_recyclerview);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        AppBarLayout appbar = (AppBarLayout) findViewById(R.id.main_appbar);
        appbar.addOnOffsetChangedListener(
                new AppBarStateChangeListener()
                {
                    @Override
                    public void onStateChanged(AppBarLayout appBarLayout, State state)
                    {
                        // When collapsed, the title becomes the product ID, the flags string and
                        // the count, e.g. 3 items gives "<id><flags> (3)"; when expanded it is
                        // cleared, and other states leave it as it was.
                        if(state == State.COLLAPSED)
                        {
                            StringBuilder title = new StringBuilder();
                            // This reads the activity's response field, which is still null if the
                            // bar collapses before setList has run.
                            if(response != null)
                            {
                                title.append(response.getProductID());
                                title.append(getString(R.string.flags));
                                if(list != null)
                                {
                                    title.append(" (");
                                    title.append(list.size());
                                    title.append(")");
                                }
                            }
                            else
                            {
                                title.append(getString(R.string.product_flags));
                            }
                            setTitle(title.toString());
                        }
                        else if(state == State.EXPANDED)
                        {
                            setTitle("");
                        }
                    }
                });


        fab = (FloatingActionButton) findViewById(R.id.fab);

        final TintedDrawable icon = Skustack.getTintedDrawableFromResourcesCompat(this, R.drawable.ic_search_icon, getResources().getColor(R.color.white));
        fab.setImageDrawable(icon);


        titleView = (TextView) findViewById(R.id.titleView);
        titleView2 = (TextView) findViewById(R.id.titleView2);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);



        // This local shadows the field; setList is what copies it into the field.
        final ProductProblem_GetAll_Response response = ProductProblem_GetAll_Instance.getInstance().getResponse();
        setList(response);
    }

    private void removeFlag(final int itemPosition)
    {
        try
        {
            // A bad position, such as -1 when the card has no adapter position, throws here and is
            // caught below, so no request is sent.
            final ProductProblem element = list.get(itemPosition);



            new HashMapBuilder()
                    .add("ProductID", element.getProductID())
                    .add("ReferenceID", element.getReferenceID())
                    .add("ID", element.getId())
                    .build();



            // The problem, the whole shared list and the position travel with the request as
            // extras, alongside the IDs passed directly.
            Map<String,Object> extras = new HashMap<>();
            extras.put("problem", element);
            extras.put("currentFocusedProductProblems", list);
            extras.put("itemPosition", itemPosition);


            // The fix request is keyed by the problem's ID, product ID and reference ID.
            WebServiceCaller.productProblemFix(this, element.getId(), element.getProductID(), element.getReferenceID(), extras);
        }
        catch (Exception ex)
        {
            Trace.printStackTrace(getClass(), ex);
        }
    }

    public void removeFlagFromLayout(int itemPosition)
    {
        // Because the adapter's dataset is the activity's list, this also removes the item from
        // list, so the next header refresh counts one fewer.
        adapter.removeAt(itemPosition);
    }

    public void updateTotalOpenFlagsTextView()
    {
        // Recounts from the shared list, so it reflects a removal only when called after
        // removeFlagFromLayout.
        setHeader(response);
    }

    /**
     * Expects a non-null response; it is called once from onCreate, and each call would add
     * another spacing decoration to the RecyclerView.
     */
    public void setList(ProductProblem_GetAll_Response response)
    {
        this.response = response;

        // list must be assigned before setHeader, which takes its count from list rather than from
        // the response.
        this.list = response.getProblems();

        setHeader(this.response);


        // A 5 dp gap is converted to pixels for the spacing between cards.
        int mSpacePx = ViewUtils.convertDpToPixelScaled(this,5.0f);
        recyclerView.addItemDecoration(new SpacesItemDecoration(mSpacePx, 1));

        LinearLayoutManager llm = new LinearLayoutManager(this);



        recyclerView.setLayoutManager(llm);
        recyclerView.setItemAnimator(new SlideInRightAnimator());




        // The adapter gets the same list reference, so removals through it and the header count
        // stay in step.
        adapter = new ProductFlagsAdapter(this, list);
        recyclerView.setAdapter(adapter);

    }

    private void setHeader(ProductProblem_GetAll_Response response)
    {
        try
        {
            // A failure outside the counting block, such as a null response, reaches the outer
            // catch and shows an error toast; a null list only hits the inner catch and is logged
            // without a toast.
            titleView.setText(response.getProductID());

            try
            {
                this.totalOpenFlags = list.size();
                // With 3 flags, titleView2 is shown as the open_flags text followed by "3"; with
                // none it is hidden entirely.
                if(this.totalOpenFlags > 0)
                {
                    String preface = getString(R.string.open_flags);
                    int openFlags = this.totalOpenFlags;
                    titleView2.setVisibility(View.VISIBLE);
                    titleView2.setText(preface + openFlags);
                }
                else
                {
                    titleView2.setVisibility(View.GONE);
                }
            }
            catch(NullPointerException ex)
            {
                Trace.printStackTrace(getClass(), ex);
            }
        }
        catch(Exception ex)
        {
            Trace.printStackTrace(getClass(), ex);
            ToastMaker.makeToastTopError(this, getString(R.string.unexpected_error));
        }
    }


    private class DeleteClickListener implements View.OnClickListener
    {
        @Override
        public void onClick(View v)
        {
            try
            {
                // The tag is the card root stored in onCreateViewHolder, which is what
                // getChildAdapterPosition needs.
                View parentCardView = (View) v.getTag();

                // The result can be -1 if the card is no longer bound, and removeFlag then fails
                // inside its own catch.
                int itemPosition = recyclerView.getChildAdapterPosition(parentCardView);

                ConsoleLogger.infoConsole(getClass(), "itemPosition = " + String.valueOf(itemPosition));

                removeFlag(itemPosition);

            }
            catch (Exception ex)
            {
                // Any failure here is only printed, so the tap has no visible effect.
                ex.printStackTrace();
            }
        }
    }



    public class ProductFlagsAdapter extends RecyclerView.Adapter<ProductFlagsAdapter.ViewHolder>
    {
        /**
         * This is the activity's list object, not a copy, so removeAt changes what the activity
         * sees.
         */
        public List<ProductProblem> mDataset;
        public Context context;

        public class ViewHolder extends RecyclerView.ViewHolder
        {
            public TextView type;
            public TextView text;
            public TextView referenceView;
            public TextView binView;
            public ImageView icon;
            public ImageView deleteIcon;
            public TextView dateTimeView;

            public ViewHolder(View v)
            {
                super(v);

                type = (TextView) v.findViewById(R.id.type);
                text = (TextView) v.findViewById(R.id.text);
                referenceView = (TextView) v.findViewById(R.id.referenceView);
                binView = (TextView) v.findViewById(R.id.binView);
                dateTimeView = (TextView) v.findViewById(R.id.dateTimeView);

                icon = (ImageView) v.findViewById(R.id.icon);
                deleteIcon = (ImageView) v.findViewById(R.id.deleteIcon);
            }
        }

        public ProductFlagsAdapter(Context context, List<ProductProblem> myDataset)
        {
            this.context = context;
            this.mDataset = myDataset;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            // create a new view
            View v = View.inflate(context, R.layout.card_product_flag_list, null);
            // set the view's layout parameters
            v.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            ViewHolder vh = new ViewHolder(v);

            // the card is kept as the tag so the click listener can look up its adapter position
            vh.deleteIcon.setOnClickListener(deleteClickListener);
            vh.deleteIcon.setTag(v);
            return vh;
        }


        @Override
        public void onBindViewHolder(ViewHolder holder, int position)
        {
            ProductProblem current = mDataset.get(position);
            // getProblemType and getCreatedOn must be non-null here, since no guard surrounds
            // them.
            holder.type.setText(current.getProblemType().toString());
            holder.text.setText(current.getDescription());
            holder.referenceView.setText(ProductFlagsActivity.this.getString(R.string.referenceID) + String.valueOf(current.getReferenceID()));

            CharSequence charSequence = current.getCreatedOn().toFormattedDateString();


            holder.dateTimeView.setText(charSequence);

            String binName = current.getBinName();
            // The empty case still sets text because holders are recycled, and an old bin label
            // would otherwise remain; a null bin name would throw.
            if(binName.length() > 0)
                holder.binView.setText(ProductFlagsActivity.this.getString(R.string.bin) + binName);
            else
                holder.binView.setText("");


            try
            {
                // The icon is tinted by problem type through the color singleton; if lookup fails
                // it is logged and the icon keeps whatever tint it had.
                int color = ClientFlagTypeColors.getInstance().getColorInt(current.getProblemType());
                ViewUtils.setImageViewColorTint(holder.icon, color);
            }
            catch (Exception ex)
            {
                Trace.printStackTrace(getClass(), ex);
            }
        }

        @Override
        public int getItemCount()
        {
            return mDataset.size();
        }

        public void removeAt(int position)
        {
            mDataset.remove(position);
            notifyItemRemoved(position);
            // Rebinds from the removed position through the new size, e.g. removing index 1 of 4
            // leaves 3 and rebinds rows from 1 onward so their positions are current.
            notifyItemRangeChanged(position, mDataset.size());
        }


    }

}
